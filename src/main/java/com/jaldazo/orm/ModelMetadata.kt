/*
 * Keeps a model's column values and the set of columns changed since the last clearDirty; set
 * records a change unless dirty is false.
 */
package com.jaldazo.orm

import com.jaldazo.table.Column

class ModelMetadata(val model: Model) {
    val property: HashMap<Column<*>, Any> = hashMapOf()
    var isSynced = false
    val dirtyColumns = hashSetOf<Column<*>>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(column: Column<T>): T {
        // A column never set yields null, and the unchecked cast defers any type mismatch to the
        // caller.
        return property[column] as T
    }

    fun set(column: Column<*>, value: Any,
                     dirty: Boolean = true) {
        property[column] = value
        if (dirty) {
            dirtyColumns.add(column)
        }
    }

    fun set(map: Map<Column<*>, Any>,
                     dirty: Boolean = true) {
        for ((k, v) in map) {
            set(k, v, dirty)
        }
    }

    fun clearDirty() {
        dirtyColumns.removeAll(dirtyColumns.toList())
    }
}
