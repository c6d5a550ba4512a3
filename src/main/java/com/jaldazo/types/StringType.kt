/*
 * Binds and reads String column values through JDBC setString and getString.
 */
package com.jaldazo.types

import java.sql.PreparedStatement
import java.sql.ResultSet

class StringType : ColumnType<String>() {
    override fun getValue(resultSet: ResultSet, i: Int): Any = resultSet.getString(i)
    /**
     * A value that is not a String fails the cast with ClassCastException.
     */
    override fun setValue(statement: PreparedStatement, index: Int, value: Any) = statement.setString(index, value as String)
}
