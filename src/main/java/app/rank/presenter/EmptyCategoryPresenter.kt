package app.rank.presenter

import common.mvp.presenter.BasePresenter

/**
 * Presenter with no behaviour of its own, usable wherever only a presenter instance is required.
 */
class EmptyCategoryPresenter<T> : BasePresenter<T>()
