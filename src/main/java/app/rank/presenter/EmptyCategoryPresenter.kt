/*
 * Declares no members, so all behaviour comes from BasePresenter.
 */
package app.rank.presenter

import app.util3.mvp.BasePresenter

class EmptyCategoryPresenter<T> : BasePresenter<T>()
