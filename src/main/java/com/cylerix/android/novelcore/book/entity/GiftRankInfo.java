/*
 * Describes one ranked user by id, email, avatar and nickname.
 */
package com.cylerix.android.novelcore.book.entity;

public class GiftRankInfo {
    public long user_id;
    public String email;
    public String avatar;
    public String nickname;
}
