/*
 * Compiles the subclass's query the first time acquire is called, then hands back that same
 * statement on every later call. Release only clears the bindings, so the statement stays compiled
 * for the next use.
 */
package app.sql;

import android.database.sqlite.SQLiteStatement;

import app.storage.SqlDatabase;

/** A statement compiled once on its database and reused: acquire, bind and run it, then release it. */
public abstract class ReusableStatement {
    private final SqlDatabase database;
    private SQLiteStatement statement;

    public ReusableStatement(SqlDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public final SQLiteStatement acquire() {
        if (statement == null) {
            statement = database.compileStatement(createQuery());
        }
        return statement;
    }

    public final void release(SQLiteStatement released) {
        // Clearing the bound values means the next acquire starts with no parameters set.
        released.clearBindings();
    }
}
