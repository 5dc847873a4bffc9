// Part of the stand-in API server (see ApiServer): the endpoints of the settings, feedback, FAQ and gift codes area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
    }
}
