/*
 * Table metadata for a model class, named by variableName of its simple class name, so User
 * becomes "user".
 */
package com.jaldazo.orm

import com.jaldazo.table.AbstractTableMetadata
import com.jaldazo.variableName

class ModelTableMetadata<T>(table: ModelTable<T>, val modelClass: Class<T>) : AbstractTableMetadata() {
    override val name: String = variableName(modelClass.simpleName)
}
