// Part of the stand-in API server (see ApiServer): the endpoints of the bonus centre, tickets and rewards area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class BonusEndpoints {

    private BonusEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
