/*
 * Anything with table metadata, through which columns and sessions reach the table.
 */
package com.jaldazo.table

interface AbstractTable {
    val meta: AbstractTableMetadata
}
