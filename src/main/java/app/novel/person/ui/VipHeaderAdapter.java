/*
 * Shows selectable VIP header choices as RecyclerView items, each with a drawable icon and a name.
 * An item is marked selected when its VipHeaderInfo.position equals selectedPosition. Clicks go
 * through VipHeaderClickListener to itemClickListener, which gets the adapter index and the
 * header's resource id. The adapter never changes selectedPosition itself, so the owner must
 * update it and rebind to move the highlight.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.VipHeaderInfo;

import java.util.List;

public class VipHeaderAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<VipHeaderInfo> headers;
    public OnHeaderSelectedListener itemClickListener;
    /**
     * This is compared with VipHeaderInfo.position, not the adapter index, so the two match only
     * when headers are ordered by position.
     */
    public int selectedPosition = 0;
    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the last inflated item.
     */
    public View rootView;

    /**
     * Receives the tapped adapter index and that header's drawable resource id.
     */
    public interface OnHeaderSelectedListener {
        void onHeaderSelected(int index, int resId);
    }

    public class VipHeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerIcon;
        public TextView nameText;
        public LinearLayout headerLayout;

        public VipHeaderViewHolder(View view) {
            super(view);
            headerIcon = (ImageView) view.findViewById(R.id.iv_header);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            headerLayout = (LinearLayout) view.findViewById(R.id.ll_header);
        }
    }

    public VipHeaderAdapter(Context context, List<VipHeaderInfo> headers) {
        this.context = context;
        this.headers = headers;
    }

    @Override
    public int getItemCount() {
        return this.headers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VipHeaderViewHolder vipHeaderHolder = (VipHeaderViewHolder) holder;
        VipHeaderInfo headerInfo = this.headers.get(position);
        // Both branches set the state because a recycled holder keeps its previous selection.
        if (this.selectedPosition == headerInfo.position) {
            vipHeaderHolder.headerLayout.setSelected(true);
        } else {
            vipHeaderHolder.headerLayout.setSelected(false);
        }
        vipHeaderHolder.headerIcon.setImageResource(headerInfo.headerResId);
        vipHeaderHolder.nameText.setText(headerInfo.name);
        vipHeaderHolder.headerLayout.setOnClickListener(new VipHeaderClickListener(this, position, headerInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.item_header, parent, false);
        return new VipHeaderViewHolder(this.rootView);
    }
}
