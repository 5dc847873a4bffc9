package app.book.rack.dialog;

import android.view.View;

import app.util3.dialog.BaseDialog;
import app.settings.UserSettings;

public class GridModeClickListener implements View.OnClickListener {

    public final EditDialog dialog;
    @Override
    public void onClick(View view) {
        BaseDialog dialog = this.dialog;
        // The wrapped Dialog must have been set with setDialog before this click.
        dialog.dialog.dismiss();
        // Grid mode is saved before the listener runs, so the listener already reads
        // isJalraFenSortShow() as true.
        UserSettings.getInstance().setJalraFenSortShow(true);
        this.dialog.onItemClickListener.onModeSelected("GRID");
    }
    public GridModeClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }
}
