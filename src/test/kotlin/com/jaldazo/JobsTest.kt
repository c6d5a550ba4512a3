/*
 * Integration tests against a PostgreSQL database, covering model and column queries, UPDATE and
 * DELETE expressions, and the session's insert, update, delete and commit handling. Each test
 * starts from a freshly recreated user table holding 1:ann, 2:bob and 3:cid, and ends by calling
 * remove on the current session. Results are checked with rows(), which reads on a separate
 * connection and so sees only committed data, which is why tests commit before checking.
 */
package com.jaldazo

import com.jaldazo.orm.Model
import com.jaldazo.orm.ModelTable
import com.jaldazo.sql.Query
import com.jaldazo.sql.condition.EmptyCondition
import com.jaldazo.sql.condition.EqualCondition
import com.jaldazo.sql.condition.and_
import com.jaldazo.sql.expression.Delete
import com.jaldazo.sql.expression.Update
import com.jaldazo.table.Column
import com.jaldazo.types.IntType
import com.jaldazo.types.StringType
import com.jaldazo.types.Value
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.sql.DriverManager
import java.sql.SQLException
import kotlin.concurrent.thread

/**
 * JDBC_URL overrides the local default database.
 */
val jdbcUrl: String = System.getenv("JDBC_URL") ?: "jdbc:postgresql://localhost:5432/test?user=postgres"

/**
 * The companion object is the table, and its columns register in declaration order.
 */
class User : Model() {
    companion object : ModelTable<User>() {
        val id = Column(this, "id", IntType())
        val name = Column(this, "name", StringType())
    }

    /**
     * Both properties keep their values in metadata, which the session reads when inserting or
     * updating.
     */
    var id: Int
        get() = metadata[User.id]
        set(value) = metadata.set(User.id, value)
    var name: String
        get() = metadata[User.name]
        set(value) = metadata.set(User.name, value)
}

fun idIs(id: Int) = EqualCondition(User.id, Value(User.id.type, id))
fun nameIs(name: String) = EqualCondition(User.name, Value(User.name.type, name))

class JobsTest {
    // JUnit makes a new instance for each test, so this runs before every test.
    val db = Database().apply {
        addTables(listOf(User))
        initialize(jdbcUrl)
    }

    @BeforeEach
    fun createTable() {
        // The table name is quoted because user is a reserved word in PostgreSQL.
        DriverManager.getConnection(jdbcUrl).use { it.createStatement().execute("""DROP TABLE IF EXISTS "user"; CREATE TABLE "user" (id int PRIMARY KEY, name text);
            INSERT INTO "user" VALUES (1, 'ann'), (2, 'bob'), (3, 'cid')""") }
    }

    @AfterEach
    fun endSession() = db.session.remove()

    // Committed rows only, read on a connection of its own
    fun rows(): List<String> = DriverManager.getConnection(jdbcUrl).use {
        // PostgreSQL concat skips nulls, so a row with a null name reads as "1:".
        val resultSet = it.createStatement().executeQuery("""SELECT concat(id, ':', name) FROM "user" ORDER BY id""")
        // concat never returns null, so the sequence ends only after the last row.
        generateSequence { if (resultSet.next()) resultSet.getString(1) else null }.toList()
    }

    @Test
    fun `initialize binds the tables and only the first call counts`() {
        // A second call with an unreachable URL is ignored and leaves the first URL in place.
        db.initialize("jdbc:postgresql://localhost:1/none")
        assertEquals(jdbcUrl, db.url)
        assertSame(db, User.meta.database)
    }

    @Test
    fun `query whole models`() {
        assertEquals(3, Query(User).all().size)
        val (user) = Query(User).filter(nameIs("bob")).first()!!
        assertEquals(2, user.id)
        assertEquals("bob", user.name)
        // Models read from the database are synced and clean, so a commit would neither insert nor
        // update them.
        assertTrue(user.metadata.isSynced && user.metadata.dirtyColumns.isEmpty())
    }

    @Test
    fun `query columns with conditions`() {
        // (id 2 and name bob) or id 3 selects two rows; they are sorted because the query has no
        // ORDER BY.
        val pairs = Query(User.name, User.id).filter(and_(idIs(2), nameIs("bob")) or idIs(3)).all()
        assertEquals(listOf("bob:2", "cid:3"), pairs.map { (name, id) -> "$name:$id" }.sorted())
        val (name, id, user) = Query(User.name, User.id, User).filter(idIs(1)).first()!!
        assertEquals(listOf("ann", 1, 1, "ann"), listOf(name, id, user.id, user.name))
    }

    @Test
    fun `update binds where after set`() {
        Update(User).set(User.name, "zed").filter(idIs(2)).execute()
        // Row 3 gets name yan and id 5.
        Update(User).set(mapOf(User.name to "yan", User.id to 5)).filter(nameIs("cid")).execute()
        Update(User).set(mapOf(User.name to null)).filter(idIs(1)).execute()
        // rows() only sees committed data, hence the commit.
        db.session.commit()
        assertEquals(listOf("1:", "2:zed", "5:yan"), rows())
    }

    @Test
    fun delete() {
        Delete(User).filter(idIs(1) or idIs(3)).execute()
        db.session.commit()
        assertEquals(listOf("2:bob"), rows())
    }

    @Test
    fun `session inserts, updates and deletes on commit`() {
        val dan = User().apply { id = 4; name = "dan" }
        val eve = User().apply { id = 5; name = "eve" }
        db.session.add(dan)
        db.session.add(eve)
        // eve is never inserted, and since she is unsynced no DELETE is issued either.
        db.session.delete(eve)
        db.session.commit()
        assertEquals(listOf("1:ann", "2:bob", "3:cid", "4:dan"), rows())

        // After renaming, bob's row is found by id 2 alone because name is dirty.
        val (bob) = Query(User).filter(idIs(2)).first()!!
        bob.name = "bea"
        db.session.delete(dan)
        db.session.commit()
        assertEquals(listOf("1:ann", "2:bea", "3:cid"), rows())

        // a failed commit writes nothing and keeps the models to write again
        val gus = User().apply { id = 7; name = "gus" }
        // id 1 already exists, so this INSERT breaks the primary key and the rollback also undoes
        // gus.
        val dup = User().apply { id = 1; name = "dup" }
        db.session.add(gus)
        db.session.add(dup)
        assertThrows<SQLException> { db.session.commit() }
        assertEquals(listOf("1:ann", "2:bea", "3:cid"), rows())
        // dup is still unsynced, so the next commit inserts it with id 8 and inserts gus again.
        dup.id = 8
        db.session.commit()
        assertEquals(listOf("1:ann", "2:bea", "3:cid", "7:gus", "8:dup"), rows())
    }

    @Test
    fun `each thread has its own session`() {
        // The other thread's session holds fay, so this thread's commit writes nothing.
        thread { db.session.add(User().apply { id = 6; name = "fay" }) }.join()
        db.session.commit()
        assertEquals(listOf("1:ann", "2:bob", "3:cid"), rows())
    }

    @Test
    fun `condition sql, names and quoting`() {
        // EmptyCondition parts are dropped from the conjunction.
        assertEquals("id = ? AND name = ?", and_(EmptyCondition(), idIs(1), EmptyCondition(), nameIs("a")).sql)
        // or wraps each side in parentheses.
        assertEquals("(id = ?) OR (name = ?)", (idIs(1) or nameIs("a")).sql)
        assertTrue(and_().isEmpty())
        assertEquals("user_account", variableName("UserAccount"))
        assertEquals("SELECT id, name from \"user\"", Query(User).sql)
    }
}
