/*
 * An adapter over the caller's list. Each row inflates item_book_rack_edit and shows one entry's
 * icon resource and name, and a tap reports that entry to the listener the owner sets.
 */
package app.book.rack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import java.util.ArrayList;

/**
 * Rows of a shelf book's action menu (BookEditDialog): icon and name of each action; a tap hands
 * the action to itemClickListener.
 */
public class BookTicketAdapter extends RecyclerView.Adapter<BookTicketAdapter.ActionHolder> {

    /**
     * A callback set by the owner after construction. It receives the JalraFenEditInfo of the
     * tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(JalraFenEditInfo info);
    }

    public final Context context;
    /**
     * This is the caller's list itself, not a copy, so edits to it show after
     * notifyDataSetChanged.
     */
    public final ArrayList<JalraFenEditInfo> items;
    public ItemClickListener itemClickListener;

    public BookTicketAdapter(Context context, ArrayList<JalraFenEditInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionHolder(LayoutInflater.from(context).inflate(R.layout.item_book_rack_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActionHolder holder, int position) {
        final JalraFenEditInfo info = items.get(position);
        holder.icon.setImageResource(info.iconResID);
        holder.name.setText(info.name);
        // A fresh listener on each bind captures that row's info. itemClickListener is read at
        // click time, so setting it after binding still works, and a null listener drops the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info);
                }
            }
        });
    }

    /**
     * Holds the icon and name views, which are looked up once when the row is created and reused
     * on every bind.
     */
    public static class ActionHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ActionHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_rack_edit_icon);
            name = itemView.findViewById(R.id.tv_rack_edit_name);
        }
    }
}
