/*
 * Opens the greenDAO database through DaoMaster.OpenHelper. On upgrade it first creates any
 * missing tables, then runs the migration SQL for each version step from the old version to the
 * new one. Statements that are empty or fail are skipped, so the upgrade continues.
 */
package app.novel.db.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novelcore.db.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

import app.core.DatabaseMigrations;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    /**
     * 依次执行 DatabaseMigrations.upgradeStatements 中从旧版本到新版本的升级sql语句
     *
     * @param db         Database
     * @param oldVersion oldVersion
     * @param newVersion newVersion
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists set to true, existing tables and their data are kept, and tables for
        // new entities exist before the ALTER statements run.
        DaoMaster.createAllTables(db, true);
        // Index i is one less than the step's starting version. Going from 3 to 5 runs
        // upgradeStatements[2] (3→4) and then upgradeStatements[3] (4→5), so the array needs at
        // least newVersion-1 entries.
        for (int i = oldVersion - 1; i < newVersion - 1; i++) {
            for (String sql : DatabaseMigrations.upgradeStatements[i]) {
                if (!TextUtils.isEmpty(sql)) {
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                        // 执行失败的语句直接忽略
                    }
                }
            }
        }
    }
}
