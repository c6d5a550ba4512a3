/*
 * Lets a statement builder add conditions to its WHERE clause and returns the builder itself, so
 * calls can be chained.
 */
package com.jaldazo.sql.expression

import com.jaldazo.sql.condition.Condition

interface Filter<out T> {
    val where: WhereClause

    open fun filter(vararg conditions: Condition) = filter(conditions.toList())
    fun filter(conditions: Collection<Condition>) : T {
        this.where.filter(conditions)
        return this as T
    }
}
