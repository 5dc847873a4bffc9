package app.util3.mvp.view;

/** A screen that a presenter drives. */
public interface BaseView {

    /** Shows the screen's progress dialog; back cancels it when isBackCancel. Screens without one ignore it. */
    default void showProgressDialog(boolean isBackCancel) {
    }

    /** Closes the progress dialog shown by showProgressDialog. */
    default void closeProgressDialog() {
    }
}
