/*
 * Records an A/B-test action on a book, with the test group, the coin and bonus amounts and a
 * converted price. Three static factories build the same event from raw values, from a BookInfo
 * entity or from a BookInfoBean. Each factory passes the event to
 * AgentHelper.getInstance().logIggEvent, and getBody serializes the fields when the event is
 * processed.
 */
package app.report.event;

import android.content.Context;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.BaseEvent;

import app.novel.analytics.AgentHelper;

/**
 书籍AB统计
 */
public class BookAbTestEvent extends BaseEvent {

    public long bookId;
    public String action;
    /**
     * reportBook and reportBookBean set this from the book's test type, while report takes it as
     * an argument.
     */
    public String groupType;
    public int coins;
    public int bonus;
    public float convertPrice;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject data = new JsonObject();
            data.addProperty("event", "bookABTest");
            data.addProperty("book_id", bookId);
            data.addProperty("action", action);
            data.addProperty("group_type", groupType);
            data.addProperty("coins", coins);
            data.addProperty("bonus", bonus);
            // convertPrice is a float, so it is written as a JSON number rather than a string.
            data.addProperty("convert_price", convertPrice);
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
     * Here groupType comes before action, unlike reportBook and reportBookBean, where action
     * follows the book. Both are strings, so swapping them still compiles and the values end up
     * under the wrong JSON keys.
     */
    public static void report(long bookId, String groupType, String action, int coins, int bonus, float convertPrice) {
        BookAbTestEvent event = new BookAbTestEvent();
        event.action = action;
        event.bookId = bookId;
        event.groupType = groupType;
        event.coins = coins;
        event.bonus = bonus;
        event.convertPrice = convertPrice;
        AgentHelper.getInstance().logIggEvent(event);
    }

    /**
     * A null bookInfo returns without reporting. Otherwise book_id and test_type are read straight
     * from the entity's public fields.
     */
    public static void reportBook(BookInfo bookInfo, String action, int coins, int bonus, float convertPrice) {
        if (bookInfo == null) {
            return;
        }
        BookAbTestEvent event = new BookAbTestEvent();
        event.action = action;
        event.bookId = bookInfo.book_id;
        event.groupType = bookInfo.test_type;
        event.coins = coins;
        event.bonus = bonus;
        event.convertPrice = convertPrice;
        AgentHelper.getInstance().logIggEvent(event);
    }

    /**
     * Works like reportBook but reads the id and test type through the bean's getters. A null bean
     * also reports nothing.
     */
    public static void reportBookBean(BookInfoBean bookInfo, String action, int coins, int bonus, float convertPrice) {
        if (bookInfo == null) {
            return;
        }
        BookAbTestEvent event = new BookAbTestEvent();
        event.action = action;
        event.bookId = bookInfo.getBookId();
        event.groupType = bookInfo.getTestType();
        event.coins = coins;
        event.bonus = bonus;
        event.convertPrice = convertPrice;
        AgentHelper.getInstance().logIggEvent(event);
    }
}
