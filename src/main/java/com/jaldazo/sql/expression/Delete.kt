/*
 * Builds and runs a DELETE on one table, narrowed by conditions that Filter adds to its WHERE
 * clause.
 */
package com.jaldazo.sql.expression

import com.jaldazo.table.AbstractTable

class Delete(val table: AbstractTable) : Filter<Delete> {

    override val where: WhereClause = WhereClause()

    /**
     * An empty WHERE text is dropped so no trailing space follows the table name.
     */
    val sql: String
        get() = arrayOf("DELETE FROM ${table.meta.quoteName}", where.sql)
            .filter(String::isNotEmpty)
            .joinToString(" ")

    fun execute() {
        // WHERE parameters are bound from index 0, then the statement executes and is closed.
        val statement = table.meta.database.session.connection
            .prepareStatement(sql)

        where.setParameters(statement, 0)

        statement.use { it.execute() }
    }
}
