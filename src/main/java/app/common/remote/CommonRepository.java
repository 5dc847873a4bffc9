package app.common.remote;

import app.core.ModuleBase;

/** CoreModule's module for requests that belong to no feature of their own. */
public class CommonRepository extends ModuleBase {
}
