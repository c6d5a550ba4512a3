/*
 * Renders an equality test between two identifiers as SQL and offers as bind parameters only the
 * sides that are ValueIdentifier.
 */
package com.jaldazo.sql.condition

import com.jaldazo.sql.expression.Identifier
import com.jaldazo.types.ValueIdentifier

class EqualCondition(left: Identifier, right: Identifier) :
    BinaryCondition(left, right) {

    /**
     * Other sides are dropped, leaving zero to two entries, left first.
     */
    override val parameters: List<ValueIdentifier>
        get() = listOf(left, right)
            .filterIsInstance<ValueIdentifier>()

    override val sql: String
        get() = "${left.sql} = ${right.sql}"

}
