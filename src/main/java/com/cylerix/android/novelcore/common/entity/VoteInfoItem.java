/*
 * Holds a long id, a boolean selection flag and an int count.
 */
package com.cylerix.android.novelcore.common.entity;

public class VoteInfoItem {
    public long id;//	主键id
    public boolean isSelect;//不传默认为0,传1立即为该小说投票，
    public int num;
}
