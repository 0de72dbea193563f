// Stand-in for LitePal (org.litepal.guolindev:core is not served): the calls the app makes, over Android's
// SQLite. One table per model class listed in assets/litepal.xml, one column per non-static field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final List<String> models = new ArrayList<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        if (helper != null) helper.close();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String name = "litepal";
            int version = 1;
            models.clear();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    // Only dbname, version and mapping are read, so the cases and storage settings
                    // of litepal.xml have no effect here.
                    if (p.getName().equals("dbname")) name = p.getAttributeValue(null, "value");
                    else if (p.getName().equals("version")) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    else if (p.getName().equals("mapping")) models.add(p.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("assets/litepal.xml", e);
            }
            // The name always gets .db appended, so a dbname of app.db opens app.db.db, while
            // LitePal adds the suffix only when it is missing.
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Empty, unlike LitePal, which alters tables to match the models when the version
                // rises; here onOpen only runs create table if not exists, so a field added to a
                // model gets no column in an existing table.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (String model : models) {
                        try {
                            db.execSQL(createTable(Class.forName(model)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String orderBy) {
        return new FluentQuery().order(orderBy);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return new FluentQuery().find(modelClass);
        String[] where = new String[ids.length + 1];
        where[0] = "id in (" + String.join(",", java.util.Collections.nCopies(ids.length, "?")) + ")";
        for (int i = 0; i < ids.length; i++) where[i + 1] = String.valueOf(ids[i]);
        return where(where).find(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = findAll(modelClass, id);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), modelClass.getSimpleName());
    }

    /** The stored fields of a model: every non-static, non-transient field below LitePalSupport. */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Annotations such as LitePal's @Column are not read, so a field marked ignore
                // still gets a column and unique or default settings are not applied.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || type(f) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String type(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "real";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class) return "integer";
        // Fields of other types, such as byte[] or another model class, are left out; LitePal
        // stores byte[] as a blob and model fields as associations.
        return null;
    }

    private static String createTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field f : fields(modelClass)) {
            if (!f.getName().equalsIgnoreCase("id")) sql.append(", ").append(f.getName()).append(' ').append(type(f));
        }
        return sql.append(')').toString();
    }

    /** The model's fields as column values; the id column is left to SQLite. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Date) values.put(f.getName(), ((Date) v).getTime());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number) values.put(f.getName(), v instanceof Double || v instanceof Float ? ((Number) v).doubleValue() : ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Builds a model from the cursor's current row. A class without a no-arg constructor gets the
     * constructor with the fewest parameters, called with default values; every field is then set.
     */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> ctor = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (ctor == null || c.getParameterCount() < ctor.getParameterCount()) ctor = c;
        }
        ctor.setAccessible(true);
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = defaultValue(types[i]);
        T model = modelClass.cast(ctor.newInstance(args));
        for (Field f : fields(modelClass)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0) continue;
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) f.set(model, null);
            } else if (t == String.class) f.set(model, cursor.getString(i));
            else if (t == char.class || t == Character.class) f.set(model, cursor.getString(i).charAt(0));
            else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
            else if (t == Date.class) f.set(model, new Date(cursor.getLong(i)));
        }
        ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        return model;
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == int.class) return 0;
        return t == short.class ? (Object) (short) 0 : (Object) (byte) 0;
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
