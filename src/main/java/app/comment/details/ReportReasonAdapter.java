/*
 * RecyclerView adapter that lists report reasons, one row per value in types. Each row is labelled
 * with the matching ReplyReportType and gets a click listener that carries the type value. The
 * type list is fixed at construction, and no method in this class changes selectedPositions or
 * listener.
 */
package app.comment.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.CommonB11_1;

import java.util.ArrayList;
import java.util.List;

import app.comment.ui.ReplyReportType;
import app.util.StringUtils;

/**
 * 举报原因- 适配器
 */

public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ReportViewHolder> {
    public List<Integer> types;
    public List<Integer> selectedPositions = new ArrayList<>();
    public ReportReasonAdapter.ReportSelectListener listener;
    {
        types = new ArrayList<>();
        types.add(ReplyReportType.TYPE_POSTING.value);
        types.add(ReplyReportType.TYPE_VATAR.value);
        types.add(ReplyReportType.TYPE_PRETEND.value);
        types.add(ReplyReportType.TYPE_OTHER.value);
    }

    public ReportReasonAdapter() {

    }

    @NonNull
    @Override
    public ReportReasonAdapter.ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = StringUtils.inflateLayout(parent, R.layout.item_comment_report, parent, false);
        return new ReportReasonAdapter.ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        final int type = types.get(position);
        // look up the report type by its value, falling back to TYPE_OTHER
        ReplyReportType[] reportTypes = ReplyReportType.values();
        ReplyReportType reportType = ReplyReportType.TYPE_OTHER;
        // Only the first four constants are scanned; a value with no match keeps the TYPE_OTHER
        // label.
        for (int i = 0; i < 4; i++) {
            if (reportTypes[i].value == type) {
                reportType = reportTypes[i];
                break;
            }
        }
        holder.contentView.setText(reportType.label);
        // The listener receives the type value, not the row position; a new listener is set on
        // every bind, so a recycled row reports the type it currently shows.
        holder.layout.setOnClickListener(new ReportReasonItemClickListener(this, holder, type));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public CommonB11_1 checkBox;
        public TextView contentView;

        public ReportViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_select_item);
            checkBox = (CommonB11_1) itemView.findViewById(R.id.iv_select);
            contentView = (TextView) itemView.findViewById(R.id.tv_report_content);
        }
    }

    public interface ReportSelectListener {
        void onSelectionChanged(List<Integer> selectedPositions);
    }
}
