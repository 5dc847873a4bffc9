/*
 * Page adapter callback bound to a horizontal read view; the shown class only stores that view.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadHorView;

import app.reader.settings.unlock.ReadPageAdapter;

public class ReadHorViewListener implements ReadPageAdapter.Callback {

    public final ReadHorView view;

    public ReadHorViewListener(ReadHorView readHorView) {
        view = readHorView;
    }
}
