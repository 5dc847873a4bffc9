/*
 * Shares one VoteDataView between VoteListCallback and VoteRankCallback; setting listener to null
 * makes both drop later results.
 */
package app.gift;

import app.novel.book.dialog.VoteDataView;

public class CallbackHolder {
  public VoteDataView listener;

  public CallbackHolder(VoteDataView dataView) {
    this.listener = dataView;
  }
}
