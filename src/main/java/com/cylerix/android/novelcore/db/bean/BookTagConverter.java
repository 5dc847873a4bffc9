/*
 * Turns a list of BookTagInfo into a JSON string with Gson and back, mapping null to null both
 * ways.
 */
package com.cylerix.android.novelcore.db.bean;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 标签
 */

public class BookTagConverter {
    public Object convertToDatabaseValue(Object value) {
        // The cast to List picks the typed overload below rather than this Object one, so the call
        // does not recurse.
        return convertToDatabaseValue((List) value);
    }

    public Object convertToEntityProperty(Object value) {
        return convertToEntityProperty((String) value);
    }

    public String convertToDatabaseValue(List<BookTagInfo> tagList) {
        if (tagList == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(tagList);
    }

    public List<BookTagInfo> convertToEntityProperty(String tagListJson) {
        if (tagListJson == null) {
            return null;
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds BookTagInfo
        // elements.
        TypeToken<List<BookTagInfo>> type = new TypeToken<List<BookTagInfo>>() {
        };
        Gson gson = new Gson();
        return gson.fromJson(tagListJson, type.getType());
    }
}
