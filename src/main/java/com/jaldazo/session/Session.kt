/*
 * Declares what a session offers: a JDBC connection, adding and deleting models, a commit that may
 * throw SQLException, and removal.
 */
package com.jaldazo.session

import com.jaldazo.orm.Model
import java.sql.Connection
import java.sql.SQLException

abstract class Session {

    abstract val connection: Connection

    abstract fun add(model: Model)

    abstract fun delete(vararg models: Model)

    @Throws(SQLException::class)
    abstract fun commit()

    abstract fun remove()

}
