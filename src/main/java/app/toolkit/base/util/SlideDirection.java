/*
 * Read by SlideInListener, which chooses each constant's starting translation.
 */
package app.toolkit.base.util;

/** Where a view slides in from: MOVE_TO_DOWN comes down from above, MOVE_TO_UP comes up from below. */
public enum SlideDirection {
    MOVE_TO_DOWN,
    MOVE_TO_UP,
    MOVE_TO_LEFT,
    MOVE_TO_RIGHT
}
