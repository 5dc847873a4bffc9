/*
 * LiveData observer for the discount list screen that, on every map update, looks up the card for
 * the activity's discountId and redraws the screen from that card's cheap bag. It sets the title,
 * swaps the adapter's book list, rebinds the buy button, fills the average-price, book-count,
 * old-price and discount labels, and finally starts the CountdownManager timer on tvTimeLeft. A
 * missing map, card or bag is handled field by field as null or 0.
 */
package app.countdown;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.CheapBagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CheapListObserver implements androidx.lifecycle.Observer<HashMap<Long, HomeCardItemInfo>> {
    public final CheapListActivity activity;

    public CheapListObserver(CheapListActivity cheapListActivity) {
        this.activity = cheapListActivity;
    }

    @Override
    public final void onChanged(HashMap<Long, HomeCardItemInfo> obj) {
        Long discount;
        Long discountId;
        Long discountPrice;
        Long bagPrice;
        Long expireTime = null;
        int showDiscount;
        List<BookInfo> list;
        List<BookInfo> books;
        CheapBagInfo cheapBagInfo;
        CheapListActivity cheapListActivity = this.activity;
        HashMap hashMap = (HashMap) obj;
        CheapListActivity.Companion companion = CheapListActivity.Companion;
        Intrinsics.checkNotNullParameter(cheapListActivity, "this$0");
        HomeCardItemInfo homeCardItemInfo = null;
        if (hashMap != null) {
            // The map is keyed by discount id; the activity's discountId selects the one card
            // shown, and a map without that key behaves like no data.
            homeCardItemInfo = (HomeCardItemInfo) hashMap.get(cheapListActivity.discountId);
        }
        cheapListActivity.setTvTitle(homeCardItemInfo == null ? null : homeCardItemInfo.cardName);
        CheapBookAdapter cheapBookAdapter = cheapListActivity.adapter;
        if (homeCardItemInfo != null && (cheapBagInfo = homeCardItemInfo.cheapBagInfo) != null) {
            list = cheapBagInfo.books;
        } else {
            list = null;
        }
        // The adapter's list is replaced by reference and then fully refreshed; a null list is
        // passed through as is.
        cheapBookAdapter.books = list;
        cheapBookAdapter.notifyDataSetChanged();
        LinearLayout linearLayout = (LinearLayout) cheapListActivity._$_findCachedViewById(R.id.btnBuy);
        if (linearLayout != null) {
            // A new listener is attached on every update, so the buy button always acts on the
            // latest card.
            linearLayout.setOnClickListener(new CheapBuyClickListener(homeCardItemInfo, cheapListActivity));
        }
        if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
            books = null;
        } else {
            books = cheapBagInfo.books;
        }
        // The book count is at least 1, so the average below never divides by zero; the same
        // clamped value is shown as the total, so an empty bag reads as 1 book.
        int max = Math.max(1, books == null ? 0 : books.size());
        TextView textView = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvPrice);
        if (textView != null) {
            String string = cheapListActivity.getResources().getString(R.string.pack_price_average);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.pack_price_average)");
            Object[] objArr = new Object[1];
            if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
                discountPrice = null;
            } else {
                discountPrice = cheapBagInfo.discount_price;
            }
            if (discountPrice == null) {
                discountPrice = 0L;
            }
            // Integer division rounds down: discount_price 250 over 3 books gives 83.
            objArr[0] = discountPrice.longValue() / max;
            StringUtils.formatToView(objArr, 1, string, "format(this, *args)", textView);
        }
        TextView textView2 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvBooksTotal);
        if (textView2 != null) {
            String string2 = cheapListActivity.getResources().getString(R.string.Discount_books);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.Discount_books)");
            String format = String.format(string2, Arrays.copyOf(new Object[]{Integer.valueOf(max)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
            // A bullet from the HTML entity and a trailing space are appended after the count
            // text.
            textView2.setText(format + " " + Html.fromHtml("&#8226") + " ");
        }
        TextView textView3 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvOldPrice);
        if (textView3 != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(cheapListActivity.getResources().getString(R.string.Discount_price));
            sb.append(' ');
            if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
                bagPrice = null;
            } else {
                bagPrice = cheapBagInfo.bag_price;
            }
            sb.append(bagPrice);
            sb.append(' ');
            sb.append(cheapListActivity.getResources().getString(R.string.me_txt_coins));
            textView3.setText(sb.toString());
        }
        if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
            discount = null;
        } else {
            discount = cheapBagInfo.discount;
        }
        long hundred = 100;
        if (discount == null) {
            discount = 0L;
        }
        // Badge value is 100 minus discount, shown only in 1..99. Example: discount 70 gives 30,
        // shown as "-30%"; a missing or 0 discount gives 100 and hides the badge; 100 gives 0 and
        // hides it; anything above 100 goes negative and hides it.
        long longValue = hundred - discount.longValue();
        if (1 <= longValue && longValue < hundred) {
            showDiscount = 1;
        } else {
            showDiscount = 0;
        }
        if (showDiscount != 0) {
            TextView textView4 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvDiscount);
            if (textView4 != null) {
                // 0 is View.VISIBLE; the else branch uses 4, View.INVISIBLE, which hides the badge
                // but keeps its space in the layout.
                textView4.setVisibility(0);
            }
            TextView textView5 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvDiscount);
            if (textView5 != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append('-');
                sb2.append(longValue);
                sb2.append('%');
                textView5.setText(sb2.toString());
            }
        } else {
            TextView textView6 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvDiscount);
            if (textView6 != null) {
                textView6.setVisibility(4);
            }
        }
        CountdownManager countdownManager = CountdownManager.INSTANCE;
        TextView textView7 = (TextView) cheapListActivity._$_findCachedViewById(R.id.tvTimeLeft);
        // The timer view is required: this check throws if tvTimeLeft is not found, whereas the
        // other labels are simply skipped.
        Intrinsics.checkNotNullExpressionValue(textView7, "tvTimeLeft");
        if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
            discountId = null;
        } else {
            discountId = cheapBagInfo.discount_id;
        }
        if (discountId == null) {
            discountId = 0L;
        }
        long discountIdValue = discountId.longValue();
        if (homeCardItemInfo != null) {
            CheapBagInfo cheapBagInfo2 = homeCardItemInfo.cheapBagInfo;
            if (cheapBagInfo2 != null) {
                expireTime = cheapBagInfo2.expire_time_milis_local;
            }
        }
        // Missing discount id and expiry both pass 0; the expiry is the same elapsed-realtime
        // based value that CheapBuyClickListener checks.
        countdownManager.start(textView7, discountIdValue, expireTime == null ? 0L : expireTime.longValue(), cheapListActivity);
    }
}
