// A small stand-in for LiteOrm (com.litesuits.orm), written from the app's callers.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small ORM over the framework's SQLite. Each @Table class has one table, created on first use,
 * with a column per non-static field not marked @Ignore (column name = field name). Values always
 * go as SQL parameters. SQL errors are logged, not thrown: a failed save stores nothing and a
 * failed query gives an empty list, 0 or null.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the database file dbName in the app's databases directory.
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * Inserts the entity, replacing the row with the same primary key.
     */
    public synchronized void save(Object entity) {
        try {
            List<Field> fields = columns(entity.getClass());
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            Object[] args = new Object[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                names.append(i == 0 ? "" : ",").append(quote(fields.get(i).getName()));
                marks.append(i == 0 ? "?" : ",?");
                args[i] = fields.get(i).get(entity);
            }
            database(entity.getClass()).execSQL("INSERT OR REPLACE INTO " + table(entity.getClass())
                    + " (" + names + ") VALUES (" + marks + ")", args);
        } catch (Exception e) {
            Log.e(TAG, "save failed: " + entity, e);
        }
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<>();
        try {
            Cursor cursor = select("*", builder.getQueryClass(), builder.getWhereColumn(), builder.getWhereValue());
            try {
                while (cursor.moveToNext()) {
                    list.add(read(cursor, builder.getQueryClass()));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "query failed", e);
        }
        return list;
    }

    public synchronized long queryCount(QueryBuilder<?> builder) {
        try {
            Cursor cursor = select("COUNT(*)", builder.getQueryClass(), builder.getWhereColumn(), builder.getWhereValue());
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "queryCount failed", e);
            return 0;
        }
    }

    /**
     * Returns null when no row has this primary key.
     */
    public synchronized <T> T queryById(String id, Class<T> type) {
        try {
            Cursor cursor = select("*", type, primaryKey(type).getName(), id);
            try {
                return cursor.moveToFirst() ? read(cursor, type) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "queryById failed", e);
            return null;
        }
    }

    /**
     * Deletes the row with the entity's primary key.
     */
    public synchronized void delete(Object entity) {
        try {
            Field key = primaryKey(entity.getClass());
            database(entity.getClass()).execSQL("DELETE FROM " + table(entity.getClass())
                    + " WHERE " + quote(key.getName()) + " = ?", new Object[]{key.get(entity)});
        } catch (Exception e) {
            Log.e(TAG, "delete failed: " + entity, e);
        }
    }

    /**
     * The column must be a stored field of the type, so no name from elsewhere reaches the SQL.
     */
    private Cursor select(String what, Class<?> type, String column, Object value) {
        String sql = "SELECT " + what + " FROM " + table(type);
        String[] args = null;
        if (column != null) {
            if (!isColumn(type, column)) {
                throw new IllegalArgumentException("no column " + column + " in " + type);
            }
            sql += " WHERE " + quote(column) + " = ?";
            args = new String[]{String.valueOf(value)};
        }
        return database(type).rawQuery(sql, args);
    }

    private <T> T read(Cursor cursor, Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns(type)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            // Only int, Integer, long and Long fields are read as numbers; every other field gets
            // the column as a String, so a boolean, float or double field makes field.set throw,
            // and the calling query logs the error and drops the rest of its rows. The LiteOrm
            // library maps those primitive types itself.
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else {
                field.set(entity, cursor.getString(index));
            }
        }
        return entity;
    }

    /**
     * Opens the database and creates the type's table if this instance has not done so yet.
     */
    private SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> t = field.getType();
                // Only int and long fields get INTEGER columns; every other type, including
                // boolean and double, is stored as TEXT in this stub, unlike LiteOrm, which gives
                // such fields their own SQLite column types.
                boolean integer = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(integer ? " INTEGER" : " TEXT");
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(" PRIMARY KEY NOT NULL");
                } else if (field.isAnnotationPresent(NotNull.class)) {
                    sql.append(" NOT NULL");
                }
            }
            db.execSQL(sql.append(")").toString());
            createdTables.add(type);
        }
        return db;
    }

    private static String table(Class<?> type) {
        return quote(type.getAnnotation(Table.class).value());
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isColumn(Class<?> type, String column) {
        for (Field field : columns(type)) {
            if (field.getName().equals(column)) {
                return true;
            }
        }
        return false;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("no @PrimaryKey in " + type);
    }
}
