/*
 * Opens a SQLite database at schema version 1 whose only table, WorkProgress, keys progress blobs
 * by work spec id. Statements are compiled on the writable database, which SQLiteOpenHelper opens
 * on first use, creating the table then.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/** The work database on Android's SQLite; a null name keeps it in memory. */
public final class SqlDatabase extends SQLiteOpenHelper {
    public SqlDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key lets each work_spec_id appear at most once, and it must be non-null.
        db.execSQL("CREATE TABLE WorkProgress (work_spec_id TEXT NOT NULL PRIMARY KEY, progress BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteStatement compileStatement(String sql) {
        return getWritableDatabase().compileStatement(sql);
    }
}
