// Stand-in for the LitePal ORM, written for this project on android.database.sqlite; only the
// members the app's code calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LitePal's LitePal entry point, written for this project (only the members the code
 * calls). Every LitePalSupport subclass is kept in one SQLite database, a table per class; see
 * {@link LitePalTables}. The Application calls {@link #initialize(Context)} once before any query.
 */
public class LitePal {

    /**
     * The database file, in the app's databases folder.
     */
    private static final String DB_NAME = "litepal.db";

    private static SQLiteDatabase sDatabase;

    /**
     * Opens (or creates) the database. Tables are created when a class is first used.
     */
    public static void initialize(Context context) {
        sDatabase = context.getApplicationContext().openOrCreateDatabase(DB_NAME,
                Context.MODE_PRIVATE, null);
    }

    /**
     * The database opened by {@link #initialize(Context)}.
     */
    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    /**
     * Starts a query. conditions[0] is the WHERE clause with ? placeholders, e.g.
     * "userName = ?"; the rest are the values for the placeholders.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /**
     * Starts a query sorted by the given ORDER BY clause, e.g. "orderNo desc".
     */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }
}
