/*
 * Accumulates a single condition; each filter call ANDs new conditions onto it, sql yields "WHERE
 * …" or an empty string, and setParameters binds its parameters after an offset.
 */
package com.jaldazo.sql.expression

import com.jaldazo.sql.condition.Condition
import com.jaldazo.sql.condition.EmptyCondition
import com.jaldazo.sql.condition.and_

import java.sql.PreparedStatement

class WhereClause {

    private var condition: Condition = EmptyCondition()

    fun filter(conditions: Collection<Condition>) {
        condition = and_(condition, and_(conditions))
    }

    val sql get() = if(condition.isEmpty()) "" else "WHERE ${condition.sql}"
    
    /**
     * beginIndex counts parameters already bound; with 2, the first condition parameter goes to
     * index 3.
     */
    fun setParameters(statement : PreparedStatement, beginIndex : Int) {
        condition.parameters.forEachIndexed { i, it ->
            it.setParameter(statement, beginIndex + i + 1)
        }
    }
    
}
