/*
 * Copies a gift list into a new ArrayList, skips null entries, and treats a null input as empty.
 */
package app.novel.main.data.book.remote.gift;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans the /gift/list reply before it reaches the dialog: drops null entries.
 */
public class GiftListParser {

    /**
     * Always returns a new list: for example, [a, null, b] gives [a, b], and null gives [].
     */
    public List<GiftInfo> parse(List<GiftInfo> data) {
        List<GiftInfo> gifts = new ArrayList<>();
        if (data != null) {
            for (GiftInfo gift : data) {
                if (gift != null) {
                    gifts.add(gift);
                }
            }
        }
        return gifts;
    }
}
