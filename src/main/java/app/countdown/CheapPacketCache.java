package app.countdown;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

/**
 * The cheap-bag card bound last on the Discover page; its book rows read it for the card name and
 * the click events.
 */
public final class CheapPacketCache {

    public static HomeCardItemInfo currentCard;

    private CheapPacketCache() {
    }
}
