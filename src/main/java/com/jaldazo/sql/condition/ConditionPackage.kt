package com.jaldazo.sql.condition

/**
 * combine multiple conditions together
 */
fun and_(vararg conditions: Condition): Condition = and_(conditions.toList())

/**
 * combine multiple conditions together
 */
fun and_(conditions: Collection<Condition>): Condition {
    // The first condition seeds the fold, so and_(a, b, c) builds And(And(a, b), c); an empty
    // collection yields null, replaced by EmptyCondition.
    return conditions.drop(1).fold(conditions.firstOrNull(),{ left, right ->
        when {
            //in case we have no conditions
            left == null -> null

            //we want to ignore EmptyCondition altogether
            //this will make it so the result becomes the other condition
            //potentially avoiding lots of AND for nothing
            left.isEmpty() -> right
            right.isEmpty() -> left

            //we have 2 real conditions
            else -> AndCondition(left, right)
        }
    }) ?: EmptyCondition()
}
