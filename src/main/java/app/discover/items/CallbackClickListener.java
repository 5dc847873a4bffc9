/*
 * Click handler for an upload list's add button; it runs the adapter's onAddClick callback if one
 * is set.
 */
package app.discover.items;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final UploadAdapter owner;

    public CallbackClickListener(UploadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UploadAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The callback is read at click time, so it can be set or changed after the listener is
        // created.
        Function0<Unit> callback = owner.onAddClick;
        // With no callback set the tap does nothing.
        if (callback != null) {
            callback.invoke();
        }
    }
}
