/*
 * Renders a value as a JDBC "?" placeholder, and subclasses bind the actual value at a given index
 * through setParameter.
 */
package com.jaldazo.types

import com.jaldazo.sql.expression.Identifier
import java.sql.PreparedStatement

abstract class ValueIdentifier : Identifier {
    override val sql: String get() ="?"
    abstract fun setParameter(statement: PreparedStatement, index: Int)
}
