package app.book.rack.dialog;

import android.view.View;

import app.util3.dialog.BaseDialog;
import app.settings.UserSettings;

public class ListModeClickListener implements View.OnClickListener {

    public final EditDialog dialog;
    @Override
    public void onClick(View view) {
        BaseDialog dialog = this.dialog;
        // The wrapped Dialog must have been set with setDialog before this click.
        dialog.dialog.dismiss();
        // List mode is saved before the listener runs, so the listener already reads
        // isJalraFenSortShow() as false.
        UserSettings.getInstance().setJalraFenSortShow(false);
        this.dialog.onItemClickListener.onModeSelected("LIST");
    }

    public ListModeClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }
}
