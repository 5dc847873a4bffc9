/*
 * A ModuleBase subclass with no fields or methods of its own.
 */
package app.novel.api.misc;

import app.core.ModuleBase;

public class SocialApi extends ModuleBase {
}
