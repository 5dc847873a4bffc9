/*
 * Shows a list of image URLs as rounded thumbnails in a RecyclerView, and opens a dialog for an
 * image when its thumbnail is tapped. Each bind loads its URL through ImageLoader with a dp_6
 * corner radius. It also attaches an ImageDialogClickListener that holds the same URL.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.novel.image.ImageLoader;

public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The adapter keeps the caller's list reference and reads it on every count and bind, so later
     * changes to that list appear only after a notify call.
     */
    public List<String> imageUrls;
    /**
     * Overwritten on each onCreateViewHolder call, so it refers only to the last inflated row.
     */
    public View inflatedView;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (RoundedImageView) view.findViewById(R.id.iv_fb_img);
        }
    }

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.imageUrls = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.imageUrls.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        String imageUrl = this.imageUrls.get(i);
        Context context = this.context;
        // The radius is the dp_6 dimension in pixels, so it scales with screen density.
        ImageLoader.loadRoundedImage(context, imageUrl, context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(imageViewHolder.imageView);
        // A new listener is made on each bind, which ties the tap to this position's URL even
        // after the holder is recycled.
        imageViewHolder.imageView.setOnClickListener(new ImageDialogClickListener(this, imageUrl));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.inflatedView = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_img, viewGroup, false);
        return new ImageViewHolder(this.inflatedView);
    }
}
