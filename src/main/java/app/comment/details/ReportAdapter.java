/*
 * Lists a fixed set of report reasons as checkable rows for the report dialog. The list holds
 * report type values, not enum constants, and each bind maps a value back to its CommentReportType
 * label. Taps are handled by ReportItemClickListener, which toggles the row's checkbox and updates
 * selectedTypes. It then enables the dialog's report button through the listener.
 */
package app.comment.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.CommonB11_1;

import java.util.ArrayList;
import java.util.List;

import app.comment.ui.CommentReportType;
import app.util.StringUtils;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ReportItemClickListener casts this to CommentOwnerCallback, so any other implementation
     * would fail on click.
     */
    public ReportCallback listener;
    public List<Integer> reportTypes = new ArrayList();
    /**
     * Holds report type values, not row positions, without duplicates.
     */
    public List<Integer> selectedTypes = new ArrayList();

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public CommonB11_1 checkBox;
        public TextView contentView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_select_item);
            this.checkBox = (CommonB11_1) itemView.findViewById(R.id.iv_select);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_report_content);
        }
    }

    /**
     * The order of these adds sets the order of the rows.
     */
    public ReportAdapter() {
        List<Integer> list = this.reportTypes;
        CommentReportType commentReportType = CommentReportType.TYPE_VIOLENCE;
        list.add(Integer.valueOf(commentReportType.value));
        List<Integer> list2 = this.reportTypes;
        CommentReportType commentReportType2 = CommentReportType.TYPE_HATE;
        list2.add(Integer.valueOf(commentReportType2.value));
        List<Integer> list3 = this.reportTypes;
        CommentReportType commentReportType3 = CommentReportType.TYPE_ATTACK;
        list3.add(Integer.valueOf(commentReportType3.value));
        List<Integer> list4 = this.reportTypes;
        CommentReportType commentReportType4 = CommentReportType.TYPE_HARM;
        list4.add(Integer.valueOf(commentReportType4.value));
        List<Integer> list5 = this.reportTypes;
        CommentReportType commentReportType5 = CommentReportType.TYPE_HARM1;
        list5.add(Integer.valueOf(commentReportType5.value));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentReportType type;
        ReportViewHolder replyViewHolder = (ReportViewHolder) holder;
        final int reportType = this.reportTypes.get(position).intValue();
        TextView contentView = replyViewHolder.contentView;
        CommentReportType[] values = CommentReportType.values();
        int i = 0;
        // falls back to TYPE_HATE when no type matches
        while (true) {
            // Only the first five constants of values() are scanned.
            if (i >= 5) {
                type = CommentReportType.TYPE_HATE;
                break;
            } else if (values[i].value == reportType) {
                type = values[i];
                break;
            } else {
                i++;
            }
        }
        contentView.setText(type.label);
        // The report type value is passed where the listener expects a position, so selectedTypes
        // ends up holding type values.
        replyViewHolder.itemLayout.setOnClickListener(new ReportItemClickListener(this, replyViewHolder, reportType));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ReportViewHolder(StringUtils.inflateLayout(parent, R.layout.item_comment_report, parent, false));
    }

    public int getItemCount() {
        return this.reportTypes.size();
    }

    /**
     * Has no methods; implementations are reached by casting to a concrete type.
     */
    public interface ReportCallback {
    }
}
