// Stand-in for LitePal's FluentQuery (LitePal is not served): where / order, then find or sum; values
// always go to SQLite as bound arguments.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, where(), LitePal.args(conditions), null, null, orderBy)) {
            while (cursor.moveToNext()) list.add(LitePal.fromCursor(modelClass, cursor));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** sum(column) read from the cursor as columnType (String, int, long, float or double); null for no rows. */
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), new String[]{"sum(" + columnName + ")"}, where(), LitePal.args(conditions), null, null, null)) {
            if (!cursor.moveToFirst() || cursor.isNull(0)) return null;
            Object v;
            if (columnType == String.class) v = cursor.getString(0);
            else if (columnType == int.class || columnType == Integer.class) v = cursor.getInt(0);
            else if (columnType == long.class || columnType == Long.class) v = cursor.getLong(0);
            else if (columnType == float.class || columnType == Float.class) v = cursor.getFloat(0);
            else v = cursor.getDouble(0);
            @SuppressWarnings("unchecked") T t = (T) v;
            return t;
        }
    }

    private String where() {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
