/*
 * Joins two conditions with OR, wrapping each in parentheses so inner operators keep their
 * grouping.
 */
package com.jaldazo.sql.condition

import com.jaldazo.types.ValueIdentifier

class OrCondition(val left: Condition, val right: Condition) :
    Condition() {

    override val sql: String
        get() = "(${left.sql}) OR (${right.sql})"

    /**
     * Left parameters come before right ones, the same order as in the SQL text.
     */
    override val parameters: List<ValueIdentifier>
        get() = listOf(left, right).flatMap { it.parameters }
}
