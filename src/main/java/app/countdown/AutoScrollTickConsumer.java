/*
 * On each Long tick, nudges the horizontal list 10 pixels along the x axis while it is not being
 * touched and both its autoScrolling and autoOpenEnabled flags are set; the tick value itself is
 * ignored.
 */
package app.countdown;

import com.cylerix.android.novel.book.cheap.CheapHorizontalRecyclerView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class AutoScrollTickConsumer implements Consumer<Long> {
    public final CheapHorizontalRecyclerView recyclerView;

    public AutoScrollTickConsumer(CheapHorizontalRecyclerView cheapHorizontalRecyclerView) {
        this.recyclerView = cheapHorizontalRecyclerView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Long l) {
        CheapHorizontalRecyclerView cheapHorizontalRecyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(cheapHorizontalRecyclerView, "this$0");
        // All three conditions must hold; a touch pauses scrolling until AutoScrollStopConsumer
        // clears the flag once the list is idle.
        if (!cheapHorizontalRecyclerView.touching && cheapHorizontalRecyclerView.autoScrolling && cheapHorizontalRecyclerView.autoOpenEnabled) {
            cheapHorizontalRecyclerView.smoothScrollBy(10, 0);
        }
    }
}
