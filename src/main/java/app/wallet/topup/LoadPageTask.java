/*
 * Runnable that asks a WalletListOldActivity to load page 1 when run.
 */
package app.wallet.topup;

public final class LoadPageTask implements Runnable {
        public final WalletListOldActivity loader;
        public void run() {

            loader.loadData(1);
        }
        public LoadPageTask(WalletListOldActivity loader) {
            this.loader = loader;
        }
   }
