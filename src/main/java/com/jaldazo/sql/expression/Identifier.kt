package com.jaldazo.sql.expression

/**
 * Anything that can stand in a SQL expression
 */
interface Identifier {
    /**
     * The text placed into the statement; for a column it is the bare name.
     */
    val sql: String
}
