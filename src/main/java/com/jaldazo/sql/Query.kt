/*
 * Builds and runs a SQL SELECT over single columns and whole model tables, and turns each row into
 * a Result. A Query holds the selected identifiers and a WhereClause. The columns and tables
 * getters derive the field list and FROM list from those identifiers, and sql joins them with the
 * where text. all() prepares that SQL on the first table's database session, binds the where
 * parameters, then reads each row in the same identifier order that columns uses.
 */
package com.jaldazo.sql

import com.jaldazo.compact
import com.jaldazo.orm.Model
import com.jaldazo.orm.ModelTable
import com.jaldazo.results.Result
import com.jaldazo.results.Result1
import com.jaldazo.results.Result2
import com.jaldazo.results.Result3
import com.jaldazo.results.ResultImpl
import com.jaldazo.sql.expression.Filter
import com.jaldazo.sql.expression.SelectIdentifier
import com.jaldazo.sql.expression.WhereClause
import com.jaldazo.sql.expression.quote
import com.jaldazo.table.AbstractTableMetadata
import com.jaldazo.table.Column

class Query<out T : Result>(
    val identifiers: List<SelectIdentifier<*>>
) : Filter<Query<T>> {
    override val where: WhereClause = WhereClause()

    companion object {
        // Each overload fixes the Result arity in the return type, so one identifier gives
        // Result1, two give Result2 and three give Result3.
        operator fun <T> invoke(
            identifier: SelectIdentifier<T>
        ): Query<Result1<T>> = Query<Result1<T>>(
            identifiers = listOf(identifier)
        )

        operator fun <T1, T2> invoke(
            identifier1: SelectIdentifier<T1>,
            identifier2: SelectIdentifier<T2>
        ): Query<Result2<T1, T2>> = Query<Result2<T1, T2>>(
            identifiers = listOf(identifier1, identifier2)
        )

        operator fun <T1, T2, T3> invoke(
            identifier1: SelectIdentifier<T1>,
            identifier2: SelectIdentifier<T2>,
            identifier3: SelectIdentifier<T3>
        ): Query<Result3<T1, T2, T3>> = Query<Result3<T1, T2, T3>>(
            identifiers = listOf(identifier1, identifier2, identifier3)
        )
    }

    /**
     * A model table expands to all of its metadata columns. Any identifier that is neither a
     * Column nor a ModelTable throws IllegalArgumentException.
     */
    val columns: List<Column<*>>
        get() = identifiers.flatMap { identifier ->
            if (identifier is Column<*>) {
                listOf(identifier)
            } else if (identifier is ModelTable<*>) {
                identifier.meta.columns
            } else throw IllegalArgumentException()
        }


    /**
     * toSet removes duplicates and keeps first-seen order, so two columns from one table give a
     * single FROM entry.
     */
    val tables: List<AbstractTableMetadata>
        get() = identifiers
            .map { identifier ->
                if (identifier is Column<*>) {
                    identifier.table.meta
                } else if (identifier is ModelTable<*>) {
                    identifier.meta
                } else throw IllegalArgumentException()
            }
            .toSet()
            .toList()

    val sql: String
        get() {
            val tablesText: String =
                tables.map { quote(it.name) }
                    .joinToString(", ")

            // joinToString() defaults to a ", " separator, which matches tablesText.
            val fields = columns.map { quote(it.sql) }.joinToString()

            return listOf("SELECT $fields from $tablesText", where.sql)
                .compact()
                .joinToString(" ")
        }

    fun all(): List<T> {
        // first() throws NoSuchElementException when there are no identifiers, because there is
        // then no table to take a database from.
        val database = tables.first().database
        val statement = database.session.connection
            .prepareStatement(sql)

        where.setParameters(statement, 0)

        val resultSet = statement.executeQuery()


        val results = mutableListOf<Result>()

        while (resultSet.next()) {
            // JDBC column indices start at 1, so index is incremented before each read. For a
            // Column followed by a three-column ModelTable, the column is read at 1 and the model
            // at 2, 3 and 4.
            var index: Int = 0

            // Keys are the identifiers themselves. If an identifier is repeated, only its last
            // value is kept, but index still advances for every occurrence.
            val resultMap: Map<SelectIdentifier<*>, Any> = identifiers
                .associateBy(
                    keySelector = { it },
                    valueTransform = { identifier ->

                        if (identifier is Column<*>) {
                            index += 1
                            identifier.type.getValue(resultSet, index)
                        } else if (identifier is ModelTable<*>) {

                            // This is what we need to inject into Result.... ugh.
                            val model = identifier.meta.modelClass.newInstance() as Model

                                // add the model to the database session
                                database.session.add(model)


                            // Each field will get mapped as a value in this model.
                            for (column in identifier.meta.columns) {
                                // Values are read in meta.columns order, which is the same order
                                // the columns getter put into the SELECT list.
                                model.metadata.set(column, column.type.getValue(resultSet, ++index), false)
                            }

                            // The model is flagged as synced only after every field has been
                            // filled from the row.
                            model.metadata.isSynced = true

                            model
                        } else throw IllegalArgumentException()
                    }
                )

            results.add(ResultImpl<Any, Any, Any>(resultMap))
        }
        // closing the statement closes its result set too
        statement.close()


        return results as List<T>
    }

    fun first(): T? {
        // The whole query runs and every row is read before the first one is kept. Returns null
        // when there are no rows.
        return all().firstOrNull()
    }


}
