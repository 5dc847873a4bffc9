/*
 * Only a namespace for PresenterCallback; it cannot be instantiated.
 */
package app.util3.base.adapter;

/** Holder of the list-adapter callback types. */
public final class BaseListAdapter {
    private BaseListAdapter() {
    }

    /**
     * Told when an item of a list adapter is picked. Implementations are usually cast to their
     * concrete type by the adapter's owner.
     */
    public interface PresenterCallback {
        /**
         * Empty default, so implementers override it only when they react to picks.
         */
        default void onItemSelected(int position) {
        }
    }
}
