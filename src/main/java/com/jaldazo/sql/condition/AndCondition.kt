/*
 * Joins two conditions with AND; SQL and parameters are rebuilt on each read, left side first.
 */
package com.jaldazo.sql.condition

import com.jaldazo.types.ValueIdentifier

/**
 * Describes an AND between 2 conditions
 */
class AndCondition(val left: Condition, val right: Condition) : Condition() {
    override val parameters: List<ValueIdentifier>
        get() = listOf(left, right).flatMap { it.parameters }
    override val sql: String
        get() = "${left.sql} AND ${right.sql}"
}
