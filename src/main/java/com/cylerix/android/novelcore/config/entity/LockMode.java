/*
 * Maps Manual to 1 and Auto to 2; getLockMode returns the int for each constant.
 */
package com.cylerix.android.novelcore.config.entity;

public enum LockMode {
    Manual(1),//个别章节锁 默认
    Auto(2);//分段锁
    private int lock;

    LockMode(int l) {
        lock = l;
    }

    public int getLockMode(){
        return lock;
    }

}
