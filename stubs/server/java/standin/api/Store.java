// Part of the stand-in API server (see ApiServer): the state it keeps in memory — the account's
// balances and sign-in, its shelf, reading history and bought chapters.
package standin.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    final Data data;
    long coins;
    long bonus;
    /** Tokens handed out at login. */
    final Set<String> tokens = new HashSet<>();
    /** Guest (visitor) tokens handed out by guest_login -> the visitor's user id. */
    final Map<String, Long> guests = new java.util.HashMap<>();
    final Set<Long> shelf = new LinkedHashSet<>();
    /** book id -> last chapter number read, most recent last. */
    final Map<Long, Integer> history = new LinkedHashMap<>();
    /** "bookId:chapterNumber" of bought chapters. */
    final Set<String> bought = new HashSet<>();
    final List<String> orders = new ArrayList<>();
    /** "bookId_chapterNumber" -> the key its chapter file is encrypted with. */
    final Map<String, String> chapterKeys = new LinkedHashMap<>();
    /** Reading events received: "bookId:chapterId:page". */
    final List<String> readingEvents = new ArrayList<>();
    /** Statistics uploads received. */
    int statUploads;

    Store(Data data) {
        this.data = data;
        coins = data.user().get("coins").getAsLong();
        bonus = data.user().get("bonus").getAsLong();
        // a new account's shelf holds the preset books
        data.root.getAsJsonArray("preset_shelf").forEach(id -> shelf.add(id.getAsLong()));
    }
}
