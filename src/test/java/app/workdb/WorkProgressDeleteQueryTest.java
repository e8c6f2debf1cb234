/*
 * Checks two variants of WorkProgressDeleteQuery against an in-memory table holding rows a, b and
 * c. Variant 0 deletes the row whose id is bound to parameter 1, and variant 1 deletes every row
 * without any binding.
 */
package app.workdb;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import app.storage.SqlDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkProgressDeleteQueryTest {
    @Test
    public void variantZeroDeletesTheBoundIdAndAnyOtherDeletesAll() {
        // Each run starts with a fresh, empty table.
        SqlDatabase database = new SqlDatabase(RuntimeEnvironment.getApplication(), null);
        for (String id : new String[] {"a", "b", "c"}) {
            ContentValues row = new ContentValues();
            row.put("work_spec_id", id);
            database.getWritableDatabase().insert("WorkProgress", null, row);
        }
        WorkProgressDeleteQuery deleteOne = new WorkProgressDeleteQuery(database, 0);
        assertEquals(1, delete(deleteOne, "b"));
        // The same compiled statement is reused: b removed one row, the missing id removes none,
        // and a and c remain.
        assertEquals(0, delete(deleteOne, "missing"));
        // Variant 1 binds nothing and removes the two remaining rows.
        assertEquals(2, new WorkProgressDeleteQuery(database, 1).acquire().executeUpdateDelete());
        assertEquals(0, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "WorkProgress"));
    }

    private static int delete(WorkProgressDeleteQuery query, String id) {
        SQLiteStatement statement = query.acquire();
        statement.bindString(1, id);
        try {
            return statement.executeUpdateDelete();
        } finally {
            // Releasing in finally clears the bindings even when executing throws.
            query.release(statement);
        }
    }
}
