package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.book.remote.BookRepository;
import app.category.remote.CategoryNames;
import app.common.remote.CommonRepository;
import app.feature.FeatureModule;
import app.novel.comment.request.CommentApi;
import app.novel.config.ConfigManager;
import app.novel.net.callback.ListRequest;
import app.novel.sign.callback.TaskManager;
import app.order.reduce.OrderRepository;
import app.search.remote.SearchApi;
import app.user.account.UserAccountManager;
import app.user.account.UserDataSource;
import app.util3.log.AppLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry holding at most one instance per module class; each getter below only delegates to
 * getOrCreateModule.
 */
public class CoreModule {

    public ConcurrentHashMap<Class<? extends ModuleBase>, ModuleBase> modules = new ConcurrentHashMap<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context appContext;

    /** The app's one CoreModule, created on first use (the same one util2.AppUtils.getInstance gives). */
    public static CoreModule getInstance() {
        if (CoreModuleHolder.instance == null) {
            synchronized (CoreModuleHolder.class) {
                if (CoreModuleHolder.instance == null) {
                    CoreModuleHolder.instance = new CoreModule();
                }
            }
        }
        return CoreModuleHolder.instance;
    }

    public UserAccountManager getUserAccountManager() {
        return getOrCreateModule(UserAccountManager.class);
    }

    /** The signed-in account; same module as getUserAccountManager. */
    public UserAccountManager getAccount() {
        return getUserAccountManager();
    }

    /** The signed-in user's account module; same module as getUserAccountManager. */
    public UserAccountManager getUserInfo() {
        return getUserAccountManager();
    }

    public BookRepository getBookRepository() {
        return getOrCreateModule(BookRepository.class);
    }

    public CoreModule() {
        AppLog.log("CoreModule create");
    }

    public CommonRepository getCommonRepository() {
        return getOrCreateModule(CommonRepository.class);
    }

    public CategoryNames getCategoryNames() {
        return getOrCreateModule(CategoryNames.class);
    }

    public CommentApi getCommentApi() {
        return getOrCreateModule(CommentApi.class);
    }

    public ConfigManager getConfigManager() {
        return getOrCreateModule(ConfigManager.class);
    }

    public OrderRepository getOrderRepository() {
        return getOrCreateModule(OrderRepository.class);
    }

    public ListRequest getListRequest() {
        return getOrCreateModule(ListRequest.class);
    }

    // Lazily creates each module once; returns null if it cannot be instantiated
    public final <T extends ModuleBase> T getOrCreateModule(Class<T> moduleClass) {
        // Unlocked fast path; a ConcurrentHashMap read needs no lock.
        T module = (T) modules.get(moduleClass);
        if (module == null) {
            synchronized (modules) {
                // Checked again under the lock so two threads cannot both create and attach the
                // same module.
                module = (T) modules.get(moduleClass);
                if (module == null) {
                    try {
                        // Requires a public no-arg constructor. Any throwable from construction or
                        // attach yields null and nothing is cached, so a later call tries again
                        // and every getter may return null.
                        module = moduleClass.newInstance();
                        module.attach(this);
                        // Stored only after attach, so other threads never see an unattached
                        // module.
                        modules.put(moduleClass, module);
                    } catch (Throwable e) {
                        return null;
                    }
                }
            }
        }
        return module;
    }

    /** The bonus centre's task lists (TaskManager, one per process). */
    public TaskManager getTaskManager() {
        return TaskManager.INSTANCE;
    }

    public StatusManager getStatusManager() {
        return getOrCreateModule(StatusManager.class);
    }

    public SearchApi getSearchApi() {
        return getOrCreateModule(SearchApi.class);
    }

    public app.rank.remote.RankApi getRankApi() {
        return getOrCreateModule(app.rank.remote.RankApi.class);
    }

    public UserDataSource getUserDataSource() {
        return getOrCreateModule(UserDataSource.class);
    }

    public FeatureModule getFeatureModule() {
        return getOrCreateModule(FeatureModule.class);
    }

    public int state;

    /** Whether the reader has been opened in this process (set by ReadActivity). */
    public static class ReadState {
        public boolean reading;
    }

    public final ReadState readState = new ReadState();

    public ReadState getReadState() {
        return readState;
    }

    /** Request timestamps kept while the reader is open; the reader clears them when it closes. */
    public static class CacheHolder {
        public final java.util.Map<String, Long> timestamps = new ConcurrentHashMap<>();
    }

    public final CacheHolder cacheHolder = new CacheHolder();

    public CacheHolder getCacheHolder() {
        return cacheHolder;
    }

    /** Shelf flags shared by the screens; BookRepository.updateBookShelf marks it dirty on success. */
    public final app.util2.AppUtils.ShelfState shelfState = new app.util2.AppUtils.ShelfState();

    public app.util2.AppUtils.ShelfState getShelfState() {
        return shelfState;
    }

    // Names the account / settings screens use for modules above.

    public UserAccountManager getAccountManager() {
        return getUserAccountManager();
    }

    public UserAccountManager getUserManager() {
        return getUserAccountManager();
    }

    public UserAccountManager getModuleA() {
        return getUserAccountManager();
    }

    public ConfigManager getConfig() {
        return getConfigManager();
    }

    public ConfigManager getConfigRepository() {
        return getConfigManager();
    }

    public UserDataSource userApi() {
        return getUserDataSource();
    }

    /** Any module (API service) by class, created once. */
    public <T extends ModuleBase> T getService(Class<T> serviceClass) {
        return getOrCreateModule(serviceClass);
    }

    /** Year-end vote module (VoteDialog, vote views). */
    public app.novel.vote.VoteRepository getVoteRepository() {
        return getOrCreateModule(app.novel.vote.VoteRepository.class);
    }

    /** Server-side user data requests (history batch delete). */
    public app.core.module.RemoteDataSource getRemoteDataSource() {
        return getOrCreateModule(app.core.module.RemoteDataSource.class);
    }
}
