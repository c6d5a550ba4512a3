package com.jaldazo.results

/**
 * Represents the query select columns with type parameter [T].
 *
 */
public interface Result1<T> : Result {

    /**
     * Returns the first result value of selected columns.
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun component1(): T = getValue(0) as T
}
