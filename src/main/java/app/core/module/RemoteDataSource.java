package app.core.module;

import app.core.ModuleBase;

/**
 * Module of the server-side user data requests (history, shelf sync); request callbacks take it as
 * their owner.
 */
public class RemoteDataSource extends ModuleBase {
}
