package app.util3.mvp.view;

/** A screen that a presenter drives. */
public interface BaseView {
}
