package com.jaldazo.results

/**
 * Represents the query select columns with type parameters [T1] and [T2].
 *
 */
public interface Result2<T1, T2> : Result1<T1> {

    /**
     * Returns the second result value of selected columns.
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun component2(): T2 = getValue(1) as T2
}
