package com.jaldazo.sql.expression

/**
 * Matched case-sensitively, so only the exact lowercase word gets quoted.
 */
val reserveWords = setOf("user")

// Reserved words are wrapped in double quotes so they can be used as identifiers.
fun quote(identifier: String): String {
    if (reserveWords.contains(identifier)) {
        return "\"$identifier\""
    }
    return identifier
}
