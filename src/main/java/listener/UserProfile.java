/*
 * User identity contract with a required user id and an unannotated nickname and profile URL.
 */
package listener;

import androidx.annotation.NonNull;

public interface UserProfile {
    @NonNull String getUserId();
    String getNickname();
    String getProfileUrl();
}
