// Part of the stand-in API server (see ApiServer): the books, chapters, categories, tags and the
// one user account that it ships in data.json.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Data {

    final JsonObject root;
    final List<JsonObject> books = new ArrayList<>();

    private Data(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("books")) {
            books.add(e.getAsJsonObject());
        }
    }

    static Data load() {
        try (Reader r = new InputStreamReader(Data.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new Data(JsonParser.parseReader(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    JsonObject book(long bookId) {
        for (JsonObject b : books) {
            if (b.get("book_id").getAsLong() == bookId) {
                return b;
            }
        }
        throw new ApiServer.ApiError(2001, "no book " + bookId);
    }

    JsonArray chapters(long bookId) {
        return book(bookId).getAsJsonArray("chapters");
    }

    JsonArray categories() {
        return root.getAsJsonArray("categories");
    }

    JsonArray tags() {
        return root.getAsJsonArray("tags");
    }

    JsonObject user() {
        return root.getAsJsonObject("user");
    }

    String categoryName(long categoryId) {
        for (JsonElement c : categories()) {
            if (c.getAsJsonObject().get("category_id").getAsLong() == categoryId) {
                return c.getAsJsonObject().get("category_name").getAsString();
            }
        }
        return "";
    }
}
