/*
 * Declares no fields; it stands for a payload with no content.
 */
package com.cylerix.android.novelcore.book.entity;

public class EmptyInfo {
}
