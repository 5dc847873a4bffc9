/*
 * Has two values only: NEXT has ordinal 0 and PRE has ordinal 1.
 */
package com.cylerix.android.novel.read.entity;

/** Page-turn direction for PageView.scrollPage: NEXT goes forward, PRE goes back. */
public enum Direction {
    NEXT,
    PRE
}
