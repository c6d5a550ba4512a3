package com.jaldazo.orm

import com.jaldazo.sql.expression.SelectIdentifier
import com.jaldazo.table.AbstractTable

/**
 * Nest subclasses inside the model class; top-level ones fail construction with no enclosing
 * class.
 */
abstract class ModelTable<T> : AbstractTable, SelectIdentifier<T> {
    // The model class is the class this table object is declared in
    @Suppress("UNCHECKED_CAST")
    override val meta: ModelTableMetadata<T> = ModelTableMetadata(this, javaClass.enclosingClass as Class<T>)
    override val sql: String = ""
}
