/*
 * DownloadCallback whose methods all do nothing; PurchaseCallback uses it so a chapter download
 * runs without reporting start, progress or errors.
 */
package app.gift;

import app.download.batch.DownloadCallback;

public class NoopDownloadCallback implements DownloadCallback {
  public NoopDownloadCallback(WealthPresenter presenter) {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
  }
}
