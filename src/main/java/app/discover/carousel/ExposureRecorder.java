/*
 * Two static, public, process-wide HashSets. Set.add returns false for an id already present, so
 * one call both tests and records it. HashSet is unsynchronized.
 */
package app.discover.carousel;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the home cards and books already reported as shown by the limited-time and recommended
 * book cards, so each is reported once per process.
 */
public final class ExposureRecorder {

    public static final Set<Long> exposedCardIds = new HashSet<>();
    public static final Set<Long> exposedBookIds = new HashSet<>();

    private ExposureRecorder() {
    }
}
