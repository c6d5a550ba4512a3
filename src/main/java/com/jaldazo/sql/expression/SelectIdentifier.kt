package com.jaldazo.sql.expression

/**
 * Something a Query can select, giving values of type [T]
 */
interface SelectIdentifier<T> : Identifier
