package app.novel.db.helper;

import com.cylerix.android.novelcore.db.bean.DaoSession;

public class DaoSessionHolder {

    public DaoSession daoSession;

    /**
     * Holder class: the single instance is created the first time InstanceHolder is accessed.
     */
    public static class InstanceHolder {
        public static DaoSessionHolder instance = new DaoSessionHolder();
    }

}
