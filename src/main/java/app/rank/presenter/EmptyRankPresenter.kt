/*
 * Adds nothing to BasePresenter; it is the presenter returned by MustReadFragment.
 */
package app.rank.presenter

import app.util3.mvp.BasePresenter

class EmptyRankPresenter<T> : BasePresenter<T>()
