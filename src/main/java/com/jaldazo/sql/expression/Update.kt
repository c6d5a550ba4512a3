/*
 * Builds and runs a parameterized UPDATE for one table. The set calls record column values, getSql
 * renders one "name = ?" per recorded column plus the WHERE text, and execute binds values in that
 * same order before the WHERE parameters.
 */
package com.jaldazo.sql.expression

import com.jaldazo.sql.condition.Condition
import com.jaldazo.table.AbstractTable
import com.jaldazo.table.Column
import java.sql.Types

class Update(val table : AbstractTable) : Filter<Update> {

    /**
     * The linked map keeps insertion order, so SET placeholders and bind indexes line up;
     * re-setting a column replaces its value but keeps its first position.
     */
    val values : MutableMap<Column<*>, Any?> = linkedMapOf()
    override val where = WhereClause()

    operator fun <T : Any?> set(column : Column<T>, value : T) : Update {
        values[column] = value
        return this
    }

    fun set(map: Map<Column<*>, Any?>) : Update {
        map.forEach { values[it.key] = it.value }
        return this
    }

    fun getSql() : String {
        val sets = values.keys.joinToString(", ") { "${it.quoteName} = ?" }
        // Blank parts are dropped, so with no condition the SQL ends after the SET list with no
        // trailing space.
        return arrayOf("UPDATE ${table.meta.quoteName} SET $sets", where.sql)
            .filter { it.isNotEmpty() }.joinToString(" ")
    }

    fun execute(echo : Boolean = false) {
        if (echo) println(this.getSql())
        val statement = table.meta.database.session.connection.prepareStatement(this.getSql())
        // JDBC indexes start at 1, so entry i binds to index i + 1.
        values.entries.forEachIndexed { i, pair ->
            pair.value.let { if (it == null) statement.setNull(i + 1, Types.NULL) else pair.key.type.setValue(statement, i + 1, it) }
        }
        // WHERE parameters are numbered after the SET parameters
        where.setParameters(statement, values.entries.size)
        statement.use { it.execute() }
    }

    override fun filter(vararg conditions : Condition) = super<Filter>.filter(*conditions)
    override fun filter(conditions : Collection<Condition>) = super<Filter>.filter(conditions)
}
