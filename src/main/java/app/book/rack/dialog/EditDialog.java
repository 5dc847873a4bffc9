/*
 * Edit menu view for the shelf. It inflates its layout into itself, marks the current sort option
 * and view mode from UserSettings, and binds one click listener per row. The rows report back
 * through ItemClickListener, which the opener must set before any tap, because the mode listeners
 * call it without a null check. The grid and list rows save the mode and dismiss the wrapping
 * Dialog before notifying.
 */
package app.book.rack.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.settings.UserSettings;
import app.util3.dialog.BaseDialog;

import com.cylerix.android.novel.R;

public class EditDialog  extends BaseDialog{


    public static final int NO_SELECTION = 0;
    /**
     * Null until setOnItemClickListener is called; EditDialogOpenListener sets it right after
     * construction.
     */
    public ItemClickListener onItemClickListener;

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public EditDialog(Context context) {
        super(context);
        // inflate with this as root attaches the layout to this view and returns the root, so the
        // lookups below search inside the dialog view itself.
        View view = LinearLayout.inflate(context, R.layout.dialog_book_rack_edit, this);

        LinearLayout llEdit = view.findViewById(R.id.ll_edit);
        LinearLayout llGrid = view.findViewById(R.id.ll_grid);
        LinearLayout llList = view.findViewById(R.id.ll_list);

        View viewBookCheck =  view.findViewById(R.id.view_bookCheck);
        View viewBookCheck1 =  view.findViewById(R.id.view_bookCheck1);


        LinearLayout llBookCheck = view.findViewById(R.id.ll_bookcheck);
        LinearLayout llBookCheck1 = view.findViewById(R.id.ll_bookcheck1);
        View llHistory = view.findViewById(R.id.ll_history);
        llHistory.setOnClickListener(new BookHistoryClickListener(this, view));

        // isJalraFenSort picks which of the two check views starts selected; exactly one of them
        // is ever selected here.
        boolean enableRefreshBook = UserSettings.getInstance().isJalraFenSort();
        viewBookCheck.setSelected(enableRefreshBook);
        viewBookCheck1.setSelected(!enableRefreshBook);

        llBookCheck.setOnClickListener(new EnableOptionClickListener(this));
        llBookCheck1.setOnClickListener(new DisableOptionClickListener(this));

        llEdit.setOnClickListener(new DismissClickListener(this));

        // Only the row matching the saved mode is marked, and grid is chosen when
        // isJalraFenSortShow() is true.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            llGrid.setSelected(true);
        } else {
            llList.setSelected(true);
        }

        llGrid.setOnClickListener(new GridModeClickListener(this));
        llList.setOnClickListener(new ListModeClickListener(this));


    }

    public interface ItemClickListener {
        /**
         * 编辑
         */
        void onEditStart();

        /**
         * 取消编辑
         */
        void onEditFinish();



        /**
         * Receives "GRID" or "LIST" from the mode rows, after UserSettings already holds the new
         * mode.
         */
        void onModeSelected(String mode);

        /**
         * The shelf sort option changed (saved in UserSettings): the shelf reorders.
         */
        void onItemClick();
    }

}
