// Stand-in for the LitePal ORM, written for this project on android.database.sqlite; only the
// members the app's code calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.LitePalTables;

import java.util.Arrays;

/**
 * Stand-in for LitePal's LitePalSupport, written for this project (only the members the code
 * calls): the base class of the objects kept in the LitePal database, a table per class (see
 * {@link LitePalTables}).
 */
public class LitePalSupport {

    /**
     * Writes this object's fields to the rows matching the conditions, or inserts a new row when
     * no row matches. conditions[0] is the WHERE clause with ? placeholders, e.g. "userId = ?";
     * the rest are the values for the placeholders. Without conditions a new row is inserted.
     *
     * @return true when a row was updated or inserted
     */
    public boolean saveOrUpdate(String... conditions) {
        String table = LitePalTables.ensureTable(getClass());
        ContentValues values = LitePalTables.toValues(this);
        SQLiteDatabase db = LitePal.getDatabase();
        if (conditions != null && conditions.length > 0) {
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            if (db.update(table, values, conditions[0], args) > 0) {
                return true;
            }
        }
        return db.insert(table, null, values) != -1;
    }
}
