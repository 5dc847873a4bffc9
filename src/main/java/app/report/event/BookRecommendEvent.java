/*
 * Summarises a list of books shown at one path by splitting their ids into two comma-separated
 * strings. One string holds the ids with recommend_type 1 and the other those with recommend_type
 * 2. Both go out together in a single bookRecomend record through
 * AgentHelper.getInstance().logIggEvent.
 */
package app.report.event;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import java.util.List;

import app.novel.analytics.AgentHelper;
import app.util2.AppUtils;

/**
 书籍推荐
 */
public class BookRecommendEvent extends BaseEvent {

    public String recommendBooks;
    public String manualInterveBooks;
    public String path;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "bookRecomend");
            data.addProperty("recommend_books", recommendBooks);
            data.addProperty("manual_interve_books", manualInterveBooks);
            data.addProperty("path", path);
            data.addProperty("timestamp", System.currentTimeMillis());
            jsonArray.add(data);
        } catch (Exception exc) {
        }
        return jsonArray;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void failed(Context context, String error) {

    }

    @Override
    public void success(Context context) {

    }

    /**
     * @param dataList 书籍列表
     *                 推荐的书 recommend_type=1
     *                 人为干预的书 recommend_type = 2
     */
    public static void reportRecommend(List<BookInfo> dataList, String path) {
        // An empty list sends nothing. A non-empty list sends one event even if no book has type 1
        // or 2, and then both strings are empty.
        if (AppUtils.isCollectionEmpty(dataList)) {
            return;
        }
        StringBuilder recommendBook = new StringBuilder();
        StringBuilder manualInterveBook = new StringBuilder();
        BookRecommendEvent event = new BookRecommendEvent();
        for (int i = 0; i < dataList.size(); i++) {
            BookInfo bean = dataList.get(i);
            if (bean.recommend_type == 1) {
                // The builder's length is zero only before the first id, so the comma goes between
                // ids and never at the start.
                if (!TextUtils.isEmpty(recommendBook)) {
                    recommendBook.append(",");
                }
                recommendBook.append(String.valueOf(bean.book_id));

            } else if (bean.recommend_type == 2) {
                if (!TextUtils.isEmpty(manualInterveBook)) {
                    manualInterveBook.append(",");
                }
                manualInterveBook.append(String.valueOf(bean.book_id));
            }
        }

        // Within each string, ids keep the order they have in dataList.
        event.recommendBooks = recommendBook.toString();
        event.manualInterveBooks = manualInterveBook.toString();
        event.path = path;
        AgentHelper.getInstance().logIggEvent(event);
    }

}
