/*
 * Paging contract in both directions; the load methods may throw and return untyped non-null
 * results.
 */
package listener;

import androidx.annotation.NonNull;

public interface BidirectionalPager {
    @NonNull Object loadNext() throws Exception;
    @NonNull Object loadPrevious() throws Exception;
    boolean hasNext();
    boolean hasPrevious();
}
