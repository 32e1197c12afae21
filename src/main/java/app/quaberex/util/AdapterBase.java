/*
 * Empty abstract base class that declares no members, so subclasses gain only the type.
 */
package app.quaberex.util;

public abstract class AdapterBase {
}
