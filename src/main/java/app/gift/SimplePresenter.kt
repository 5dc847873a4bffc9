/*
 * Concrete BasePresenter for any non-null view type, with no members of its own.
 */
package app.gift

import app.util3.mvp.BasePresenter

class SimplePresenter<T : Any> : BasePresenter<T>()
