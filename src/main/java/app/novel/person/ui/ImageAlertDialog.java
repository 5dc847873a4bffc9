/*
 * Dialog view that shows one remote image with rounded corners and a close button. Everything is
 * set up in the constructor: it inflates the layout, looks up both image views, attaches
 * DialogCloseListener and starts loading imageUrl into the image view.
 */
package app.novel.person.ui;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

import app.util3.dialog.BaseDialog;
import app.novel.image.ImageLoader;

public class ImageAlertDialog extends BaseDialog {
    public static final int FLAG = 0;
    public String imageUrl;
    public AppCompatImageView imageView;
    public AppCompatImageView closeButton;

    public ImageAlertDialog(@NonNull Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        // Inflates dialog_img_alert into this view itself as root, so the findViewById calls below
        // must come after this line.
        LinearLayout.inflate(context, R.layout.dialog_img_alert, this);
        imageView = findViewById(R.id.iv_img);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new DialogCloseListener(this));

        // The corner radius is the dp_6 dimension converted to whole pixels.
        ImageLoader.loadRounded(context, this.imageUrl,
            context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(imageView);

    }
}
