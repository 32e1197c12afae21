/*
 * Abstract base class with no members, giving subclasses a common supertype.
 */
package chatui;

public abstract class BaseMarker {
}
