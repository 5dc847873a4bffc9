package app.api.gift;

import app.core.ModuleBase;

/**
 * Module of the gift API (/gift/*); presenters get it from CoreModule and hand it to the reply
 * handlers of their requests.
 */
public class GiftRemoteSource extends ModuleBase {
}
