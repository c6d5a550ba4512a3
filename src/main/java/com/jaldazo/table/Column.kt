/*
 * A named, typed column that registers itself in its table's metadata when constructed.
 */
package com.jaldazo.table

import com.jaldazo.sql.expression.SelectIdentifier
import com.jaldazo.sql.expression.quote
import com.jaldazo.types.ColumnType

class Column<T>(val table: AbstractTable, override val sql: String, val type: ColumnType<T>) : SelectIdentifier<T> {
    val quoteName: String get() = quote(sql)

    /**
     * Columns are listed in declaration order.
     */
    init {
        table.meta.columns.add(this)
    }
}
