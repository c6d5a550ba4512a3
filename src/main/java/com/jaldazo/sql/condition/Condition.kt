package com.jaldazo.sql.condition

import com.jaldazo.types.ValueIdentifier

/**
 * Describe something special happening in your query; For instance you always want to be in between to values
 */
abstract class Condition {
    abstract val sql : String
    /**
     * Must list values in the same order as their placeholders appear in sql.
     */
    abstract val parameters : List<ValueIdentifier>
    open fun isEmpty(): Boolean = false

    /**
     * Combine this condition with another one
     */
    infix fun or(right: Condition): Condition = OrCondition(this, right)
}
