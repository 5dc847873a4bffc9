/*
 * Empty ResultMarker implementation, the request type that PersonCallback's constructor takes.
 */
package app.novel.person.callback;

public class DefaultResultMarker implements ResultMarker{
}
