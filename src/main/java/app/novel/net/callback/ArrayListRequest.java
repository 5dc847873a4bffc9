/*
 * Empty ModuleBase subclass, the request type that ArrayListCallback's constructor takes.
 */
package app.novel.net.callback;

import app.core.ModuleBase;

public class ArrayListRequest extends ModuleBase {

}
