/*
 * Subtype of Pager that adds no methods, so implementors follow Pager alone.
 */
package listener;

public interface PagedLoaderListener extends Pager {
}
