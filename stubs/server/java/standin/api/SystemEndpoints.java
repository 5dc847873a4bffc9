// Part of the stand-in API server (see ApiServer): the endpoints of the push, widgets, notifications, ads, statistics, web pages and deep links area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class SystemEndpoints {

    private SystemEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
