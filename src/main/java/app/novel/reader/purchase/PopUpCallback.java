/*
 * Receives the book chosen for a pop-up, points the pop-up's image and parameter at that book, and
 * shows the pop-up. On error it skips the pop-up and goes straight to the notification-permission
 * step, so the flow continues as it would after the pop-up closes.
 */
package app.novel.reader.purchase;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;

import app.util3.tools.rx.ResultListener;

public class PopUpCallback implements ResultListener {
    public final PopUpPresenter presenter;
    public final PopUpInfo popUpInfo;
    public final FragmentActivity activity;

    public PopUpCallback(PopUpPresenter presenter, PopUpInfo popUpInfo, FragmentActivity activity) {
        this.presenter = presenter;
        this.popUpInfo = popUpInfo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BookSimpleInfo selectBook = (BookSimpleInfo) data;
        this.popUpInfo.popup_image = selectBook.img1;
        ParamInfo paramInfo = new ParamInfo();
        // The book id travels as text: book_id 1024 becomes param_1 "1024". The new ParamInfo
        // replaces any earlier one.
        paramInfo.param_1 = String.valueOf(selectBook.book_id);
        this.popUpInfo.param = paramInfo;
        this.presenter.showPopUp(this.activity, this.popUpInfo);
    }

    @Override
    public void onError(String error) {
        this.presenter.checkNotificationPermission(this.activity);
    }
}
