package com.jaldazo.sql.condition

import com.jaldazo.sql.expression.Identifier

/**
 * Describe a binary condition
 */
abstract class BinaryCondition(
        val left: Identifier,
        val right: Identifier
) : Condition()
