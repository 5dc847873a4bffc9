/*
 * A ModuleBase subclass that adds nothing to ModuleBase.
 */
package app.novel.api.misc;

import app.core.ModuleBase;

public class WidgetApi extends ModuleBase {
}
