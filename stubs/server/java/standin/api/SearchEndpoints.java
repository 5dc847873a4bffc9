// Part of the stand-in API server (see ApiServer): the endpoints of the search area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(ApiServer s) {
    }
}
