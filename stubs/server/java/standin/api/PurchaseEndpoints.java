// Part of the stand-in API server (see ApiServer): the endpoints of the reader purchases (chapter unlock, batch buy) area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class PurchaseEndpoints {

    private PurchaseEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
