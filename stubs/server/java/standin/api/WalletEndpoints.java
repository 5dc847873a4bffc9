// Part of the stand-in API server (see ApiServer): the endpoints of the wallet, top-up, coupons, orders and VIP area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
