/*
 * A ModuleBase subclass that adds no fields or methods of its own.
 */
package app.novel.api.misc;

import app.core.ModuleBase;

public class FeedbackApi extends ModuleBase {
}
