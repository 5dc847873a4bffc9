/*
 * Lists social media entries, each with a name, a description, a rounded icon and a "go" button
 * whose clicks SocialMediaClickListener handles. It also holds two static helpers that open a
 * Facebook or Instagram page. Each helper first tries the platform's own app and falls back to a
 * browser URL when that attempt throws. actionListener is set from outside, and the click listener
 * uses it to dismiss the hosting dialog after a jump.
 */
package app.novel.person.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.SocialMediaItem;

import java.util.List;

import app.util2.AppUtils;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.SocialMediaViewHolder> {
    public Context context;
    public View inflatedView;
    public List<SocialMediaItem> items;
    public SocialMediaActionListener actionListener;

    public SocialMediaAdapter(Context context, List<SocialMediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public static void openFacebookPage(Context context, String pageId) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent;
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            intent = new Intent(Intent.ACTION_VIEW);
            if (versionCode >= 3002850) {
                intent.setData(Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/" + pageId));
            } else {
                intent.setData(Uri.parse("fb://page/" + pageId));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/" + pageId + "/"));
            context.startActivity(intent);
        }
    }

    /**
     * The Intent is limited to the Instagram app package. If that launch throws, for example
     * because no matching activity exists, a plain http URL without a package is opened instead.
     * Only the first launch is caught.
     */
    public static void openInstagramPage(Context context, String pageId) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + pageId);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setPackage("com.instagram.android");
        try {
            context.startActivity(i);
        } catch (Exception ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://instagram.com/" + pageId)));
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public void onBindViewHolder(@NonNull SocialMediaViewHolder holder,
        int position) {
        SocialMediaItem item = items.get(position);
        holder.descView.setText(item.content);
        holder.nameView.setText(item.name);
        // A new listener is created on every bind, so it always carries the item and position
        // currently bound to this holder.
        holder.insButton.setOnClickListener(new SocialMediaClickListener(this, item, position));

        String imgUrl = "";
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
            // The icon path is resolved only when a config is loaded. Otherwise the loader gets an
            // empty string.
            imgUrl = NovelHelper.instance.resolveUrl(item.icon);
        }
        ImageLoader.loadRounded(context, imgUrl,
            (int) context.getResources().getDimension(R.dimen.dp_20)).into(holder.iconView);
    }

    @NonNull @Override public SocialMediaViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int i) {
        inflatedView = LayoutInflater.from(context).inflate(
            R.layout.item_social_media_list, parent, false);
        return new SocialMediaViewHolder(inflatedView);
    }

    /**
     * Declares no methods. SocialMediaClickListener casts any listener set here to
     * SocialDialogCallback so it can reach that object's dialog.
     */
    public interface SocialMediaActionListener {
    }

    public class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descView;
        public AppCompatImageView iconView;
        public TextView insButton;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_social_name);
            descView = itemView.findViewById(R.id.tv_des);
            iconView = itemView.findViewById(R.id.iv_img);
            insButton = itemView.findViewById(R.id.tv_ins_go);
        }
    }
}
