package app.discover.presenter

import app.discover.carousel.DiscoverHotView
import app.home.presenter.PageListPresenter

/**
 * Presenter of the Discover tab: loads its page list (PageListPresenter); the search box's hot word
 * comes back to the same view through HotWordCallback.
 */
class DiscoverHotViewPresenter<V : DiscoverHotView> : PageListPresenter<V>()
