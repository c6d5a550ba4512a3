/*
 * Records models to write or delete and, on commit, issues INSERTs for unsynced models, UPDATEs of
 * dirty columns for synced ones and DELETEs for synced deleted ones, then commits the connection.
 * Model state changes only after that commit succeeds.
 */
package com.jaldazo.session

import com.jaldazo.Database
import com.jaldazo.orm.Model
import com.jaldazo.sql.condition.EqualCondition
import com.jaldazo.sql.expression.Delete
import com.jaldazo.sql.expression.Update
import com.jaldazo.types.Value
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException

/**
 * The session of one thread: its own connection, in a transaction, and the models it writes on commit
 */
class ThreadSessionImpl(val database: Database) : Session() {

    /**
     * Null until connection is first read; remove closes it.
     */
    private var opened: Connection? = null
    private val models = linkedSetOf<Model>()
    private val deleted = linkedSetOf<Model>()

    /**
     * Opened lazily with autocommit off, so other connections see nothing until commit.
     */
    override val connection: Connection
        get() = opened ?: DriverManager.getConnection(database.url).also {
            it.autoCommit = false
            opened = it
        }

    override fun add(model: Model) {
        models.add(model)
    }

    override fun delete(vararg models: Model) {
        deleted.addAll(models)
    }

    @Throws(SQLException::class)
    override fun commit() {
        // A model both added and deleted is never written: adding dan and eve, then deleting eve,
        // writes only dan.
        val written = models - deleted
        try {
            for (model in written) {
                val metadata = model.metadata
                val table = database.get(metadata)
                if (!metadata.isSynced) {
                    val columns = metadata.property.entries.toList()
                    val statement = connection.prepareStatement(
                        "INSERT INTO ${table.meta.quoteName} (${columns.joinToString { it.key.quoteName }})" +
                            " VALUES (${columns.joinToString { "?" }})")
                    // JDBC parameters count from 1, hence i + 1 for the i-th column.
                    columns.forEachIndexed { i, entry -> entry.key.type.setValue(statement, i + 1, entry.value) }
                    statement.use { it.execute() }
                } else if (metadata.dirtyColumns.isNotEmpty()) {
                    // Only changed columns are set, while the row is matched on the unchanged
                    // ones.
                    Update(table).set(metadata.dirtyColumns.associateWith { metadata[it] })
                        .filter(rowConditions(model)).execute()
                }
            }
            for (model in deleted) {
                // An unsynced model has no row yet, so deleting it needs no statement.
                if (model.metadata.isSynced) {
                    Delete(database.get(model.metadata)).filter(rowConditions(model)).execute()
                }
            }
            connection.commit()
        } catch (e: Exception) {
            // nothing was written: the models keep their state, so a later commit writes them again
            opened?.rollback()
            throw e
        }
        for (model in written) {
            model.metadata.clearDirty()
            model.metadata.isSynced = true
        }
        // A deleted model counts as unsynced again, so adding it later inserts it anew.
        deleted.forEach { it.metadata.isSynced = false }
        // Deleted models stop being tracked, so later commits do not write them.
        models -= deleted
        deleted.clear()
    }

    // The row is found by the values it was read or last written with
    private fun rowConditions(model: Model) = model.metadata.property
        .filterKeys { it !in model.metadata.dirtyColumns }
        .map { EqualCondition(it.key, Value(it.key.type, it.value)) }

    override fun remove() {
        opened?.close()
    }
}
