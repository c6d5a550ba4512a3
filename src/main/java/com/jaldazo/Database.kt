package com.jaldazo

import com.jaldazo.orm.ModelMetadata
import com.jaldazo.orm.ModelTable
import com.jaldazo.session.Session
import com.jaldazo.session.ThreadSession
import com.jaldazo.table.AbstractTable
import kotlin.properties.Delegates

open class Database() {

    private var tables = listOf<AbstractTable>()
    val session: Session = ThreadSession(this)
    var url: String by Delegates.notNull()
    private var initialized:Boolean = false

    fun addTables(tables:List<AbstractTable>){
        this.tables += tables
    }

    // Only the first call takes effect; later calls are ignored.
    fun initialize(url:String){
        if (this.initialized) return
        this.url = url
        tables.forEach {
            it.meta.initialize(this)
        }
        // Set only after every table initializes, so a throw leaves the flag false and a later
        // call reinitializes all tables.
        initialized = true
    }

    // Finds the registered model table whose model class matches the metadata's model.
    fun get(metadata: ModelMetadata): ModelTable<*> {
        // Throws NoSuchElementException when no registered model table has that model class.
        return tables
                .filterIsInstance<ModelTable<*>>()
                .first { it.meta.modelClass == metadata.model.javaClass }
    }
}
