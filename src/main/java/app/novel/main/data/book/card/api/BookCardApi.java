package app.novel.main.data.book.card.api;

import app.core.ModuleBase;

/**
 * Module for the home cards' full book lists (/book/card, paged by p and l with card_id); the
 * requests themselves are sent by BookListPresenter with BookCardCallback / BookCardListCallback.
 */
public class BookCardApi extends ModuleBase {
}
