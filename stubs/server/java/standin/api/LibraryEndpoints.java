// Part of the stand-in API server (see ApiServer): the endpoints of the library and reading history area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class LibraryEndpoints {

    private LibraryEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
