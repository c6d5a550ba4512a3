/*
 * Hands each Session call to a ThreadSessionImpl held in a ThreadLocal, so each thread works with
 * its own session built from the shared database.
 */
package com.jaldazo.session

import com.jaldazo.Database
import com.jaldazo.orm.Model
import java.sql.Connection
import java.sql.SQLException

class ThreadSession(val database: Database) : Session() {

    private val sessionPool = ThreadLocal<ThreadSessionImpl>()

    // Each thread gets its own session, created on first use
    private fun getSession(): ThreadSessionImpl {
        var session = sessionPool.get()
        if (session == null) {
            session = ThreadSessionImpl(database)
            sessionPool.set(session)
        }

        return session
    }

    override val connection: Connection
        get() = getSession().connection

    override fun add(model: Model) = getSession().add(model)

    override fun delete(vararg models: Model) = getSession().delete(*models)

    @Throws(SQLException::class)
    override fun commit() = getSession().commit()

    override fun remove() {
        getSession().remove()
        // Empties this thread's slot after removing the inner session, so the next call on this
        // thread builds a new one. If the thread had no session, getSession first creates one just
        // so it can be removed.
        sessionPool.remove()
    }

}
