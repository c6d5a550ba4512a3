package com.jaldazo.results

/**
 * Represents the query select columns with type parameters [T1], [T2] and [T3].
 *
 */
public interface Result3<T1, T2, T3> : Result2<T1, T2> {

    /**
     * Returns the third result value of selected columns.
     */
    @Suppress("UNCHECKED_CAST")
    public operator fun component3(): T3 = getValue(2) as T3
}
