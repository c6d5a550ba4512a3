/*
 * Binds a column's values into JDBC statements and reads them back from result sets.
 */
package com.jaldazo.types

import java.sql.PreparedStatement
import java.sql.ResultSet

abstract class ColumnType<T> {
    abstract fun setValue(statement: PreparedStatement, index: Int, value: Any)
    abstract fun getValue(resultSet: ResultSet, i: Int): Any
}
