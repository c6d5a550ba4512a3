/*
 * Serves the positional Result getters from a map of selected columns, indexing its values in the
 * map's iteration order.
 */
package com.jaldazo.results

import com.jaldazo.sql.expression.SelectIdentifier

public class ResultImpl<T1, T2, T3>(
    private val map: Map<SelectIdentifier<*>, Any>
) : Result3<T1, T2, T3> {

    /**
     * Positions follow the map's iteration order, so component1 reads the first entry the map
     * yields.
     */
    private val entries = map.entries.toList() // entries indexable by position.

    override val values: List<Any> get() = entries.map { it.value }

    /**
     * An index beyond the selected columns throws IndexOutOfBoundsException.
     */
    override fun getValue(index: Int): Any = entries[index].value
}
