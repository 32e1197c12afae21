/*
 * Callback that delivers a list of items or an exception, both unannotated.
 */
package listener;

import error.SendbirdException;

import java.util.List;

public interface ListResultCallback {
    void onResult(List<Object> itemList, SendbirdException e);
}
