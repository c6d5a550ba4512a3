package com.jaldazo.table

import com.jaldazo.Database
import com.jaldazo.sql.expression.quote

abstract class AbstractTableMetadata {
    abstract val name: String
    val quoteName: String get() = quote(name)
    // Filled by the columns as the table declares them
    val columns = mutableListOf<Column<*>>()
    /**
     * Set by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var database: Database

    fun initialize(database: Database) {
        this.database = database
    }
}
