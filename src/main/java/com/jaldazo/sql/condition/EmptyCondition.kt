/*
 * No-op condition: and_ skips it via isEmpty, and returns it when given nothing.
 */
package com.jaldazo.sql.condition

import com.jaldazo.types.ValueIdentifier

class EmptyCondition : Condition() {
    override val parameters: List<ValueIdentifier>
        get() = listOf()
    override val sql: String
        get() = ""

    override fun isEmpty(): Boolean = true
}
