/*
 * Presenter typed to a UserLevelView that adds nothing to BasePresenter; UserLevelCallback reads
 * its view to deliver results.
 */
package app.account.presenter

import app.account.me.UserLevelView
import app.util3.mvp.BasePresenter

class LevelPresenter<T : UserLevelView> : BasePresenter<T>()
