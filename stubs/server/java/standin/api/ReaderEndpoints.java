// Part of the stand-in API server (see ApiServer): the endpoints of the reader area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class ReaderEndpoints {

    private ReaderEndpoints() {
    }

    static void register(ApiServer s) {
    }
}
