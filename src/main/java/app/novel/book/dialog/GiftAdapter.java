/*
 * Binds the gifts shown in the gift dialog. Each row gets the gift name, its price followed by the
 * coins label, an icon from the gift's icon URL, and a click listener tied to its position. The
 * selected row comes from the dialog reached through the adapter's listener, so that listener must
 * be set, and be a GiftItemClickListener, before any row binds.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.novel.misc.NovelHelper;
import app.novel.image.ImageLoader;
public class GiftAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<GiftInfo> gifts;
    public View inflatedView;
    public OnGiftClickListener listener;
    /**
     * Each bind appends the row's selector layout here, so the list grows with every bind and can
     * hold the same recycled layout more than once.
     */
    public List<LinearLayout> selectedLayouts = new ArrayList<>();

    public interface OnGiftClickListener {
    }

    public GiftAdapter(Context context, List<GiftInfo> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes the holder came from onCreateViewHolder; any other holder type makes the cast
        // throw.
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        GiftInfo gift = this.gifts.get(position);
        viewHolder.nameView.setText(gift.getName());
        viewHolder.priceView.setText(gift.getPrice() + this.context.getResources().getString(R.string.me_txt_coins));
        if (AppUtils.getInstance().getConfig().getBaseUrl() != null) {
            // Skip image loading while the hosting activity is going away
            boolean canLoad = false;
            Context hostContext = this.context;
            // A context that is not an Activity always passes; an Activity must be neither
            // finishing nor destroyed.
            if (!(hostContext instanceof Activity) || !((Activity) hostContext).isFinishing()) {
                Context currentContext = this.context;
                if (!(currentContext instanceof Activity) || !((Activity) currentContext).isDestroyed()) {
                    canLoad = true;
                }
            }
            if (canLoad) {
                ImageLoader.load(this.context, NovelHelper.Companion.buildImageUrl(gift.getIcon_url())).into(viewHolder.iconView);
            }
        }
        this.selectedLayouts.add(viewHolder.selectorView);
        // A reused layout shows the current choice: the tapped gift, else the first one.
        viewHolder.selectorView.setSelected(position == Math.max(((GiftItemClickListener) this.listener).dialog.selectedIndex, 0));
        // Each bind creates a fresh listener holding this position and gift, replacing the one
        // left on a recycled layout.
        viewHolder.selectorView.setOnClickListener(new GiftClickListener(this, position, gift));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the most recently inflated row view is kept in this field; each call replaces it.
        this.inflatedView = LayoutInflater.from(this.context).inflate(R.layout.dialog_rv_item, parent, false);
        return new GiftViewHolder(this.inflatedView);
    }

    /**
     * Looks up the name, price, icon and selector views once per inflated row so binding can reuse
     * them.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public LinearLayout selectorView;
        public ImageView iconView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.bottom_item_name);
            this.priceView = (TextView) itemView.findViewById(R.id.bottom_item_price);
            this.iconView = (ImageView) itemView.findViewById(R.id.id_gift);
            this.selectorView = (LinearLayout) itemView.findViewById(R.id.ln_gift);
        }
    }
}
