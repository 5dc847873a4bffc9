/*
 * Builds form parameters for comment endpoints and posts them through the shared HttpClient
 * singleton, relaying each typed result to the caller's ResultCallback. Each public method follows
 * one shape: fill a HashMap of request keys, call post with a path, and wrap the caller in an
 * AppCallback that does nothing when the caller is null. Optional chapter ids are sent only when
 * non-empty, so a null or empty id makes a book-wide request. countCache is written by
 * ReplyCountCacheCallback, not by the methods here.
 */
package app.novel.comment.request;

import android.text.TextUtils;

import com.cylerix.android.novelcore.comment.entity.CommentCountInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo;
import com.cylerix.android.novelcore.comment.entity.CommentUploadSuccessInfo;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.util.StringUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class CommentApi extends ModuleBase {

    /**
     * Maps a key of bookId followed by chapterId to a positive reply count; it starts null and is
     * created on first use by ReplyCountCacheCallback.
     */
    public Map<String, Long> countCache;


    /**
     * 获取评论列表
     */
    public void getCommentList(int page, int limit, long bookId, String chapterId, ResultCallback<CommentCountInfo> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        // Paging goes as p and l; for example page 2 with limit 20 sends p=2 and l=20.
        params.put("p", page);
        params.put("l", limit);
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves chapter_id
        // out and lists comments for the whole book.
        if (!TextUtils.isEmpty(chapterId)) params.put("chapter_id", chapterId);
        HttpClient.getInstance().post("/bookcomment/listWithTotal", params, new AppCallback<CommentCountInfo>() {

            @Override
            public void onSuccess(CommentCountInfo data, int code, String msg) {
                // Only the parsed data reaches the caller on success; the code and message are
                // kept only on the error path.
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    /**
     * 点赞
     */
    public void likeComment(long commentId, long replyId, int status, ResultCallback<CommentLikeInfo> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("reply_id", replyId);
        // status is sent as given; its meaning is left to the server and not checked here.
        params.put("status", status);
        HttpClient.getInstance().post("/bookcomment/like", params, new AppCallback<CommentLikeInfo>() {

            @Override
            public void onSuccess(CommentLikeInfo data, int code, String msg) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    /**
     * 过滤用户评论
     */
    public void filterUser(long userId, ResultCallback callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The helper receives params and the user_id key, and the object it returns performs the
        // post; LikeCommentCallback just forwards the Void result or the error to callback.
        StringUtils.putLongAndGetInstance(userId, params, "user_id").post("/bookcomment/filterUser", params, new LikeCommentCallback(this, callback));
    }

    /**
     * 获取个人评论列表
     */
    public void getUserComments(int page, int limit, long userId, ResultCallback<List<PersonCommentInfo>> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("p", page);
        params.put("l", limit);
        // Unlike the other list calls, this one sends no book or chapter id, only paging and the
        // user.
        params.put("user_id", userId);
        HttpClient.getInstance().post("/bookcomment/listByUser", params, new AppCallback<List<PersonCommentInfo>>() {

            @Override
            public void onSuccess(List<PersonCommentInfo> data, int code, String msg) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }


    /**
     * 创建评论
     *
     * @param isPopup 是否来自弹窗
     */
    public void createComment(int isPopup, String content, float score, String bookId, String chapterId, ResultCallback<CommentUploadSuccessInfo> callback) {
        String baseUrl = ApiConfig.primaryApiUrl;
        final Map<String, Object> params = new HashMap<>();
        // bookId travels as a String here, while the other methods take a long.
        params.put("book_id", bookId);
        params.put("content", content);
        params.put("score", score);
        // As in getCommentList, a null or empty chapterId omits chapter_id, so the comment
        // attaches to the book only.
        if (!TextUtils.isEmpty(chapterId)) params.put("chapter_id", chapterId);
        // The popup flag is sent as an int, not a boolean.
        params.put("is_popup", isPopup);
        HttpClient.getInstance().post("/bookcomment/create", params, new AppCallback<CommentUploadSuccessInfo>() {

            @Override
            public void onSuccess(CommentUploadSuccessInfo data, int code, String msg) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }
}
