/*
 * Gives static ORMLite DAO access over one SQLite helper, with SQL errors turned unchecked or
 * swallowed. Every public call goes through dao(), which asks connection() for the shared
 * ConnectionSource. connection() opens the helper lazily against the current App instance and
 * replaces it when that instance changes. It also creates a model's table on that model's first
 * use. createOrUpdate turns a map of column values into an AND query to choose between update and
 * insert.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvono.uojfwrg.App;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static ORMLite access to the app database "jalvino.db". It opens its own helper from the
 * application and creates each model's table the first time that model is used.
 */
public class DatabaseUtil {

    private static OrmLiteSqliteOpenHelper helper;
    private static Context helperContext;
    /**
     * Classes whose table was ensured under the current helper. It is cleared when the helper is
     * replaced, so tables are checked again on the new one.
     */
    private static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private static synchronized ConnectionSource connection(Class<?> clazz) throws SQLException {
        Context app = App.getInstance();
        // A different App instance makes the old helper stale. The helper is closed, and the table
        // set and DaoManager's cache are reset, because cached DAOs hold the old connection
        // source.
        if (helper == null || helperContext != app) {
            if (helper != null) {
                helper.close();
            }
            createdTables.clear();
            DaoManager.clearCache();
            helperContext = app;
            // Version 1 with empty onCreate and onUpgrade: the schema comes only from
            // createTableIfNotExists below, which does not alter a table that already exists.
            helper = new OrmLiteSqliteOpenHelper(app, "jalvino.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                }
            };
        }
        ConnectionSource source = helper.getConnectionSource();
        // Set.add is true only the first time, so the table check runs once per model class per
        // helper.
        if (createdTables.add(clazz)) {
            TableUtils.createTableIfNotExists(source, clazz);
        }
        return source;
    }

    @SuppressWarnings("unchecked")
    private static <T> Dao<T, Integer> dao(Class<T> clazz) throws SQLException {
        return (Dao<T, Integer>) DaoManager.createDao(connection(clazz), clazz);
    }

    public static <T> QueryBuilder<T, Integer> getQueryBuilder(Class<T> clazz) {
        try {
            return dao(clazz).queryBuilder();
        } catch (SQLException e) {
            // SQLException is rethrown unchecked, so callers need no try block, but a failure
            // still propagates.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static DeleteBuilder<BaseOrmModel, Integer> getDeleteBuilder(Class<? extends BaseOrmModel> clazz) {
        try {
            // The double cast through Dao<?, Integer> types any model's DAO as BaseOrmModel's, so
            // one DeleteBuilder type serves every subclass.
            return ((Dao<BaseOrmModel, Integer>) (Dao<?, Integer>) dao(clazz)).deleteBuilder();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Updates the row whose columns equal keyCols, or inserts the model when there is none.
     */
    @SuppressWarnings("unchecked")
    public static void createOrUpdate(BaseOrmModel model, Map<String, Object> keyCols) {
        try {
            Dao<BaseOrmModel, Integer> dao = (Dao<BaseOrmModel, Integer>) dao(model.getClass());
            List<BaseOrmModel> found = null;
            // Null or empty keyCols skip the lookup, so the model is always inserted as a new row.
            if (keyCols != null && !keyCols.isEmpty()) {
                Where<BaseOrmModel, Integer> where = dao.queryBuilder().where();
                int n = 0;
                for (Map.Entry<String, Object> entry : keyCols.entrySet()) {
                    where.eq(entry.getKey(), entry.getValue());
                    n++;
                }
                // where.and(n) joins the last n eq clauses into one AND. With a single key, the
                // lone clause is already the whole condition.
                if (n > 1) {
                    where.and(n);
                }
                found = where.query();
            }
            if (found != null && !found.isEmpty()) {
                // Copying the first match's _id makes update() target that row. Any further
                // matches are left untouched.
                model._id = found.get(0)._id;
                dao.update(model);
            } else {
                dao.create(model);
            }
        } catch (SQLException e) {
            // Failures are printed, not rethrown, so the caller sees no error and the row may be
            // unchanged.
            e.printStackTrace();
        }
    }
}
