// Part of the stand-in API server (see ApiServer): the endpoints of the discover, book lists, deals and new-user picks area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
