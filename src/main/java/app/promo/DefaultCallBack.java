/*
 * Empty subclass of LoginCallback whose three fields stay null unless they are assigned later.
 */
package app.promo;

/** The login request JsBridge.login keeps in dispatchCallBacks. */
public class DefaultCallBack extends LoginCallback {

    public DefaultCallBack() {
    }
}
