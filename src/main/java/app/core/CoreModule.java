package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.book.remote.BookRepository;
import app.category.remote.CategoryNames;
import app.common.remote.CommonRepository;
import app.feature.FeatureModule;
import app.logging.Logger;
import app.novel.comment.request.CommentApi;
import app.novel.config.ConfigManager;
import app.novel.net.callback.ListRequest;
import app.order.reduce.OrderRepository;
import app.search.remote.SearchApi;
import app.user.account.UserAccountManager;
import app.user.account.UserDataSource;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry holding at most one instance per module class; each getter below only delegates to
 * getOrCreateModule.
 */
public class CoreModule {

    public ConcurrentHashMap<Class<? extends ModuleBase>, ModuleBase> modules = new ConcurrentHashMap<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context appContext;

    public UserAccountManager getUserAccountManager() {
        return getOrCreateModule(UserAccountManager.class);
    }

    /** The signed-in account; same module as getUserAccountManager. */
    public UserAccountManager getAccount() {
        return getUserAccountManager();
    }

    public BookRepository getBookRepository() {
        return getOrCreateModule(BookRepository.class);
    }

    public CoreModule() {
        Logger.log("CoreModule create");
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

    public SearchApi getSearchApi() {
        return getOrCreateModule(SearchApi.class);
    }

    public UserDataSource getUserDataSource() {
        return getOrCreateModule(UserDataSource.class);
    }

    public FeatureModule getFeatureModule() {
        return getOrCreateModule(FeatureModule.class);
    }

    public int state;

    /** Shelf flags shared by the screens; BookRepository.updateBookShelf marks it dirty on success. */
    public final app.util2.AppUtils.ShelfState shelfState = new app.util2.AppUtils.ShelfState();

    public app.util2.AppUtils.ShelfState getShelfState() {
        return shelfState;
    }
}
