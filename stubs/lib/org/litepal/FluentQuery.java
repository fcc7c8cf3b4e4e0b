// Stand-in for the LitePal ORM, written for this project on android.database.sqlite; only the
// members the app's code calls.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's FluentQuery, written for this project (only the members the code calls):
 * a query on the table of one LitePalSupport class, built by {@link LitePal#where} and
 * {@link LitePal#order}.
 */
public class FluentQuery {
    private String mWhere;
    private String[] mWhereArgs;
    private String mOrderBy;

    FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            mWhere = conditions[0];
            mWhereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    /**
     * All matching rows as objects of the class, in the query's order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        String table = LitePalTables.ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table, null, mWhere, mWhereArgs, null, null,
                mOrderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(LitePalTables.fromCursor(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
