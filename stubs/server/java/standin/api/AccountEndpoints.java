// Part of the stand-in API server (see ApiServer): the endpoints of the account area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(ApiServer s) {
    }
}
