/*
 * Back-button handler that closes the CommentNewActivity it was built with, calling finish through
 * the activity's BaseActivity type.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novel.comment.view.CommentNewActivity;

import app.novel.webview.BaseActivity;

public final class CommentBackClickListener implements View.OnClickListener {
    public final CommentNewActivity activity;

    public CommentBackClickListener(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        baseActivity.finish();
    }
}
