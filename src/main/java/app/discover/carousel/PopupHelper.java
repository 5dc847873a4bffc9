/*
 * Card ids are kept as Integer and book ids as Long. Set.add returns false on a repeat, so one
 * call both tests and records an id.
 */
package app.discover.carousel;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the home cards and books already reported as shown by the tiled (ranking) cards, so each
 * is reported once per process.
 */
public final class PopupHelper {

    public static final Set<Integer> shownCardIds = new HashSet<>();
    public static final Set<Long> shownBookIds = new HashSet<>();

    private PopupHelper() {
    }
}
