/*
 * Carries the pay holder, lock item and page item for one unlock row. PaidChapterUnlockListener
 * casts the adapter's click listener to this type and reads these fields.
 */
package app.reader.settings.unlock;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;

import app.read.tts.PageItem;

/**
 * Stands as the adapter's UnlockClickListener, so the adapter holds these values in its listener
 * slot.
 */
public class UnlockArgs implements PayUnlockAdapter.UnlockClickListener {

    public final ReadPayHolder holder;
    public final NewPayPageLockItemInfo lockInfo;
    public final PageItem readConfig;

    /**
     * All three values are fixed at construction and only read afterwards.
     */
    public UnlockArgs(ReadPayHolder holder, NewPayPageLockItemInfo lockInfo, PageItem readConfig) {
        this.holder = holder;
        this.lockInfo = lockInfo;
        this.readConfig = readConfig;
    }

}
