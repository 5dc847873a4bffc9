/*
 * Inflates the guide layout into itself, shows the given tip text and passes guideType to
 * ImageLoader.loadResource to fill the thumbnail.
 */
package app.novel.person.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;

import app.novel.image.ImageLoader;

public class GuideWidget extends LinearLayout {

	public ImageView thumb;
	public TextView tipView;
	public int guideType;
	public String tip;

	public GuideWidget(Context context, int guideType, String tip) {
		super(context);
		this.guideType = guideType;
		this.tip = tip;
		inflate(context, R.layout.view_guide_widget, this);
		// Views are looked up only after inflate, which must run first for them to exist.
		thumb = (ImageView) findViewById(R.id.iv_guide_thumb);
		tipView = (TextView) findViewById(R.id.tv_tip);
		tipView.setText(this.tip);
		ImageLoader.loadResource(context, this.guideType).into(thumb);
	}
}
