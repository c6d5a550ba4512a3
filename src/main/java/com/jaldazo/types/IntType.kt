/*
 * Binds and reads Int column values through JDBC setInt and getInt.
 */
package com.jaldazo.types

import java.sql.PreparedStatement
import java.sql.ResultSet

class IntType : ColumnType<Int>() {
    /**
     * A value that is not an Int fails the cast with ClassCastException.
     */
    override fun setValue(statement: PreparedStatement, index: Int, value: Any) = statement.setInt(index, value as Int)
    override fun getValue(resultSet: ResultSet, i: Int): Any = resultSet.getInt(i)
}
