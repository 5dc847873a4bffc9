/*
 * Declares no methods. DefaultResultMarker implements it.
 */
package app.novel.person.callback;

public interface ResultMarker {
}
