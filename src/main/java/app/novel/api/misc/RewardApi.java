/*
 * A ModuleBase subclass that declares no members of its own.
 */
package app.novel.api.misc;

import app.core.ModuleBase;

public class RewardApi extends ModuleBase {
}
