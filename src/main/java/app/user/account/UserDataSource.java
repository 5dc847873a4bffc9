package app.user.account;

import app.core.ModuleBase;

/**
 * Adds nothing to ModuleBase. The callbacks that take it don't store it.
 */
public class UserDataSource extends ModuleBase {
}
