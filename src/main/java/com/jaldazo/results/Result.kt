package com.jaldazo.results

/**
 * Represents a query result.
 *
 */
public interface Result {

    /**
     * Returns all selected columns.
     */
    public val values: List<Any>

    /**
     * Returns the result value corresponding to selected column at position of [index].
     *
     * @param index the position of queried result.
     */
    public fun getValue(index: Int): Any
}
