/*
 * Describes one network request to the EMOJI_CATEGORIES endpoint. getUrl returns that endpoint's
 * publicUrl, and isCurrentUserRequired returns this class's own flag. Every other method here
 * passes this instance to ParamsRequest.DefaultImpls, so headers, params, HTTP client type,
 * logging, session, refresh and acknowledgement settings all follow the interface's shared
 * defaults.
 */
package app.network;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.member2.User;

import app.connection.OkHttpType;

import app.command.ParamsRequest;

import network.api.ApiEndpoint;

public final class RequestConfig implements ParamsRequest {

    /**
     * Computed once when the object is built and returned unchanged by getUrl for each call.
     */
    private final String url = ApiEndpoint.EMOJI_CATEGORIES.publicUrl();
    /**
     * Nothing in this class assigns it, so it keeps Java's default of false.
     */
    private boolean currentUserRequired;


    @Override
    public boolean getAutoRefreshSession() {
        // Passing this lets the shared default read other properties of this request if it needs
        // them.
        return ParamsRequest.DefaultImpls.getAutoRefreshSession(this);
    }

    @Override
    public User getCurrentUser() {
        return ParamsRequest.DefaultImpls.getCurrentUser(this);
    }

    @NotNull
    @Override
    public Map<String, String> getCustomHeader() {
        return ParamsRequest.DefaultImpls.getCustomHeader(this);
    }

    @Override
    public boolean getLogEnabled() {
        return ParamsRequest.DefaultImpls.getLogEnabled(this);
    }

    @NotNull
    @Override
    public OkHttpType getOkHttpType() {
        return ParamsRequest.DefaultImpls.getOkHttpType(this);
    }

    @Override
    public Map<String, String> getParams() {
        return ParamsRequest.DefaultImpls.getParams(this);
    }

    @NotNull
    @Override
    public Map<String, Collection<String>> getParamsWithListValue() {
        return ParamsRequest.DefaultImpls.getParamsWithListValue(this);
    }

    @Override
    public boolean isCurrentUserRequired() {
        return currentUserRequired;
    }

    @NotNull
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isAckRequired() {
        return ParamsRequest.DefaultImpls.isAckRequired(this);
    }

    @Override
    public boolean isSessionKeyRequired() {
        return ParamsRequest.DefaultImpls.isSessionKeyRequired(this);
    }

}
