/*
 * Lists FAQ entries in a RecyclerView. Each row shows its question in the app's language and opens
 * that entry's detail page when tapped. The question is stored as JSON keyed by language.
 * onBindViewHolder parses it on every bind and shows an empty string when the text is missing or
 * has no entry for the language.
 */
package app.novel.person.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.FaqInfo;

import app.novel.json.StringMapTypeToken;
import app.util2.AppUtils;
import app.util3.tools.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Public and replaced in place by ExpandToggleListener. getItemCount reads it on each call, so
     * it must not be null.
     */
    public List<FaqInfo> faqList;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View inflatedView;

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llContent;
        public TextView tvContent;

        public FaqViewHolder(View view) {
            super(view);
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }

    public FaqAdapter(Context context, List<FaqInfo> list) {
        this.context = context;
        this.faqList = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.faqList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String text;
        FaqViewHolder faqViewHolder = (FaqViewHolder) holder;
        FaqInfo faqInfo = this.faqList.get(i);
        TextView textView = faqViewHolder.tvContent;
        String question = faqInfo.question;
        // A null or empty question shows as blank text and is not parsed.
        if (TextUtils.isEmpty(question)) {
            text = "";
        } else {
            // the question is a JSON map of language code to text
            HashMap hashMap = (HashMap) JsonUtils.gson.fromJson(question, new StringMapTypeToken().getType());
            // The lookup uses the exact app language code. For example, if the map has keys for
            // two languages and the app is set to a third, get returns null and the row is blank.
            String appLanguage = AppUtils.getAppLanguage();
            String localized = (String) hashMap.get(appLanguage);
            if (localized == null) {
                localized = "";
            }
            text = localized;
        }
        textView.setText(text);
        // A new listener is made on each bind and captures this row's FaqInfo, so a recycled
        // holder opens the entry it currently shows.
        faqViewHolder.llContent.setOnClickListener(new FaqClickListener(this, faqInfo));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.inflatedView = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_faq, viewGroup, false);
        return new FaqViewHolder(this.inflatedView);
    }
}
