/*
 * Abstract base where a subclass names its layout and its bind step. inflate must run first, since
 * it sets the context and itemView that findView and bind rely on.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and fills one item view: inflate(parent) inflates getLayoutId(), then initViews() /
 * bindViews() look up the child views and bind(item, position) fills them.
 */
public abstract class BaseHolderHelper {
    public Context context;
    public View itemView;

    public abstract int getLayoutId();

    public abstract void bind(Object item, int position);

    /** Inflates the item layout into parent (not attached) and remembers it. */
    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        // attachToRoot is false, so the view takes the parent's layout params without being added
        // to it; the RecyclerView adds it itself.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return itemView;
    }

    /** Looks up child views; called after inflate. */
    public void initViews() {
    }

    /** Same step as initViews for helpers that name it so. */
    public void bindViews() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (V) itemView.findViewById(id);
    }
}
