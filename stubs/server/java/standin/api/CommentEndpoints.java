// Part of the stand-in API server (see ApiServer): the endpoints of the comments and inbox area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class CommentEndpoints {

    private CommentEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
