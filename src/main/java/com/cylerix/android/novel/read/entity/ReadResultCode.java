/*
 * Lists read failure codes, each paired with a user-facing message. The messages are read from
 * resources through AppSession's application when the enum class is first initialized, so that
 * application must be available by then. getEnum scans the values in declaration order and returns
 * ERROR_NETWORK for any code not listed, for example 500.
 */
package com.cylerix.android.novel.read.entity;

import com.cylerix.android.novel.R;

import app.main.AppSession;

public enum  ReadResultCode {

    /**
     * 错误码
     */
    ERROR_NETWORK(-1000, AppSession.instance.application.getResources().getString(R.string.toast_network_error)),
    ERROR_INSUFFICIENT(-2000, AppSession.instance.application.getResources().getString(R.string.download_toast_insufficient)),
    ERROR_NOT_FOUND(404, AppSession.instance.application.getResources().getString(R.string.read_chapter_lost));

    public int code;
    public String msg;

    ReadResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ReadResultCode getEnum(int code) {
        for (ReadResultCode readResultCode : ReadResultCode.values()) {
            if (readResultCode.code == code) {
                return readResultCode;
            }
        }
        return ERROR_NETWORK;
    }
}
