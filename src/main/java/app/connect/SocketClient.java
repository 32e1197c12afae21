/*
 * Socket connection contract that is also a subscription host for SocketListener instances, which
 * register either globally or under a channel URL. Besides subscription management it declares
 * connect, disconnect, send and starting a pinger, and a connection state with four values.
 */
package app.connect;

import app.broadcast.SubscriptionHost;
import app.subscription.ChannelSubscription;

import app.util.TokenOrTimestamp;

import command.BaseCommand;

import error.SendbirdException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SocketClient extends SubscriptionHost<SocketListener> {
    enum ConnectionState {
        IDLE,
        CLOSED,
        CONNECTING,
        CONNECTED,
    }

    /**
     * connect returns a String, and both connect and send may throw SendbirdException.
     */
    String connect(@NotNull TokenOrTimestamp<kotlin.Pair<String, String>, String> tokenOrTimestamp, String baseUrl) throws SendbirdException;
    void disconnect();
    void send(@NotNull BaseCommand command) throws SendbirdException;
    void startPinger();
    @Override
    @NotNull List<ChannelSubscription> clearAllSubscription(boolean isFromSuccess);

    // SubscriptionHost
    @Override
    void subscribe(@NotNull SocketListener subscriber);

    /**
     * Per-channel registration; the uniqueSubscriber flag is passed through to the implementation.
     */
    @Override
    void subscribe(@NotNull String channelUrl, @NotNull SocketListener subscriber, boolean uniqueSubscriber);

    /**
     * Listeners are removed either by channel URL or by listener instance, and each overload
     * returns a SocketListener.
     */
    @Override
    SocketListener unsubscribe(@NotNull String channelUrl);

    @Override
    SocketListener unsubscribe(@NotNull SocketListener subscriber);
}
