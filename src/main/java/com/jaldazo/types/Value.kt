package com.jaldazo.types

import java.sql.PreparedStatement

/**
 * A value bound as a statement parameter through its column type
 */
class Value(val type: ColumnType<*>, val value: Any) : ValueIdentifier() {
    /**
     * Binds the value at the index of its placeholder.
     */
    override fun setParameter(statement: PreparedStatement, index: Int) = type.setValue(statement, index, value)
}
