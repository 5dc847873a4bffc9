package app.novel.db.helper;

import com.cylerix.android.novelcore.db.bean.DaoSession;

public class DaoSessionHolder {

    /**
     * The single instance. Created here (not in SingletonHolder) so that whichever of the two
     * classes is initialised first, both fields hold the same non-null object.
     */
    public static final DaoSessionHolder instance = new DaoSessionHolder();

    public DaoSession daoSession;

    /**
     * Holder class: gives access to the single instance under the name used by IApplication.
     */
    public static class SingletonHolder {
        public static DaoSessionHolder instance = DaoSessionHolder.instance;
    }

}
