/*
 * Two callbacks that report authentication success or failure, neither carrying any data.
 */
package listener;

public interface AuthenticationListener {
    void onAuthenticated();
    void onAuthenticationFailed();
}
