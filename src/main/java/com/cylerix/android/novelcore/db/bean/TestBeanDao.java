/*
 * Maps TestBean, a numeric id and one text column, to a SQLite table with greenDAO: createTable
 * and dropTable handle the schema, bindValues writes an entity into a statement and readEntity
 * reads it back. Every method uses the same column order, testId then test. Because the key is an
 * INTEGER PRIMARY KEY, an entity inserted without an id gets the row id SQLite assigns, and
 * updateKeyAfterInsert writes it back.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_BEAN", keyed by the numeric testId (the SQLite row id).
 */
public class TestBeanDao extends AbstractDao<TestBean, Long> {

    public static final String TABLENAME = "TEST_BEAN";

    /**
     * Properties of entity TestBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as Long, not long, so a missing id can stay null and be left for SQLite to
         * assign.
         */
        public final static Property TestId = new Property(0, Long.class, "testId", true, "TEST_ID");
        public final static Property Test = new Property(1, String.class, "test", false, "TEST");
    }

    public TestBeanDao(DaoConfig config) {
        super(config);
    }

    public TestBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEST_ID has no NOT NULL: as an INTEGER PRIMARY KEY it is the row id, and a NULL bound
        // there gets a new id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_BEAN\" (" +
                "\"TEST_ID\" INTEGER PRIMARY KEY ," + // 0: testId
                "\"TEST\" TEXT);"); // 1: test
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"TEST_BEAN\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestBean entity) {
        // Cleared first so a null field of this entity leaves its parameter unbound, which reads
        // as NULL, rather than keeping a value from the previous row bound to the reused
        // statement.
        stmt.clearBindings();

        Long testId = entity.getTestId();
        if (testId != null) {
            stmt.bindLong(1, testId);
        }

        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(2, test);
        }
    }

    /**
     * Same bindings as the overload above, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestBean entity) {
        stmt.clearBindings();

        Long testId = entity.getTestId();
        if (testId != null) {
            stmt.bindLong(1, testId);
        }

        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(2, test);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is the key; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TestBean readEntity(Cursor cursor, int offset) {
        TestBean entity = new TestBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // testId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // test
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TestBean entity, int offset) {
        entity.setTestId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTest(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TestBean entity, long rowId) {
        // A null testId lets SQLite pick the row id; it is written back into the entity here.
        entity.setTestId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TestBean entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getTestId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestBean entity) {
        // false while testId is null, the state before an insert assigns one.
        return entity.getTestId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
