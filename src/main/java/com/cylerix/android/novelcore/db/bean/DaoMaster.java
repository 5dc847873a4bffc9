/*
 * Sets up a database schema for six DAO classes: it creates or drops their tables in a fixed
 * order, registers each DAO class so sessions get its configuration, and hands out DaoSession
 * objects over one Database. OpenHelper creates every table when a database is first made at
 * SCHEMA_VERSION. DevOpenHelper handles any version change by dropping and recreating all tables,
 * so stored rows are lost. newDevSession chains these steps: open a writable database through
 * DevOpenHelper, wrap it, and start a session.
 */
package com.cylerix.android.novelcore.db.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 21): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, so a database already stored at a lower version is routed through
     * onUpgrade when opened.
     */
    public static final int SCHEMA_VERSION = 21;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Passing true lets a call on an existing database skip tables that are already present
        // instead of failing.
        BookChapterInfoBeanDao.createTable(db, ifNotExists);
        BookHistoryRecordBeanDao.createTable(db, ifNotExists);
        BookInfoBeanDao.createTable(db, ifNotExists);
        PayChapterInfoBeanDao.createTable(db, ifNotExists);
        ReportReadChapterInfoBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookChapterInfoBeanDao.dropTable(db, ifExists);
        BookHistoryRecordBeanDao.dropTable(db, ifExists);
        BookInfoBeanDao.dropTable(db, ifExists);
        PayChapterInfoBeanDao.dropTable(db, ifExists);
        ReportReadChapterInfoBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses, which decide what happens when the stored version differs
     * from SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because a database reaching onCreate has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a missing table does not abort the drop; onCreate then rebuilds
            // every table, now empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase so the rest of the class works against the Database
        // interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class must be registered here for its configuration to be placed in daoConfigMap,
        // which every DaoSession built below receives.
        registerDaoClass(BookChapterInfoBeanDao.class);
        registerDaoClass(BookHistoryRecordBeanDao.class);
        registerDaoClass(BookInfoBeanDao.class);
        registerDaoClass(PayChapterInfoBeanDao.class);
        registerDaoClass(ReportReadChapterInfoBeanDao.class);
        registerDaoClass(TestBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity scope, so within one session a row loaded twice
        // maps to the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed, so an
        // older stored version loses its data here.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
