/*
 * Completion callback with a single exception parameter that has no nullability annotation.
 */
package listener;

import error.SendbirdException;

public interface CompletionListener {
    void onComplete(SendbirdException e);
}
