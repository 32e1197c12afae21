/*
 * Builds the request sent to the open channels endpoint. The constructor stores the optional
 * channel settings and fixes the target URL, and getRequestBody turns those settings into a JSON
 * body. Any setting left null is omitted from the JSON, so the body holds only the keys the caller
 * supplied. Session, current user, header, logging, HTTP client and acknowledgement behaviour all
 * come from the ApiBodyRequest default implementations and are not customised here.
 */
package app.openchannel.request;

import com.google.gson.JsonObject;

import app.util.JsonExtensionsKt;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.member2.User;

import app.connection.OkHttpType;

import app.command.ApiBodyRequest;

import okhttp3.RequestBody;

import network.api.ApiEndpoint;

public final class OpenChannelCreateRequest implements ApiBodyRequest {
    private final String name;
    private final String channelUrl;
    private final String coverUrl;
    private final String data;
    private final String customType;
    /**
     * Declared as a raw List even though the constructor takes List<String>; it is handed
     * unchanged to the operator_ids key of the body.
     */
    private final List operatorIds;
    private final Boolean isEphemeral;

    @NotNull
    private final String url;

    @Override
    @NotNull
    public String getUrl() {
        return url;
    }

    private boolean currentUserRequired;

    @Override
    public boolean isCurrentUserRequired() {
        return currentUserRequired;
    }

    public OpenChannelCreateRequest(String name, String channelUrl, String coverUrl, String data, String customType, List<String> operatorIds, Boolean isEphemeral) {

        this.name = name;
        this.channelUrl = channelUrl;
        this.coverUrl = coverUrl;
        this.data = data;
        this.customType = customType;
        this.operatorIds = operatorIds;
        this.isEphemeral = isEphemeral;


        // The URL is fixed at construction from the OPENCHANNELS endpoint, so it never depends on
        // the arguments.
        this.url = ApiEndpoint.OPENCHANNELS.publicUrl();
    }

    @Override
    public boolean getAutoRefreshSession() {
        // Each DefaultImpls call forwards to the interface's shared default, passing this request
        // so the default can read its other properties.
        return ApiBodyRequest.DefaultImpls.getAutoRefreshSession(this);
    }

    @Override
    public User getCurrentUser() {
        return ApiBodyRequest.DefaultImpls.getCurrentUser(this);
    }

    @Override
    @NotNull
    public Map<String, String> getCustomHeader() {
        return ApiBodyRequest.DefaultImpls.getCustomHeader(this);
    }

    @Override
    public boolean getLogEnabled() {
        return ApiBodyRequest.DefaultImpls.getLogEnabled(this);
    }

    @Override
    @NotNull
    public OkHttpType getOkHttpType() {
        return ApiBodyRequest.DefaultImpls.getOkHttpType(this);
    }

    @Override
    @NotNull
    public RequestBody getRequestBody() {
        // A fresh JsonObject is built on each call, so calling this twice gives two independent
        // bodies from the same stored fields.
        JsonObject json = new JsonObject();

        JsonExtensionsKt.addIfNonNull(json, "name", this.name);

        JsonExtensionsKt.addIfNonNull(json, "channel_url", this.channelUrl);

        JsonExtensionsKt.addIfNonNull(json, "cover_url", this.coverUrl);
        JsonExtensionsKt.addIfNonNull(json, "data", this.data);
        JsonExtensionsKt.addIfNonNull(json, "custom_type", this.customType);
        // The key is added only when the list reference itself is non-null; an empty list still
        // counts as non-null.
        JsonExtensionsKt.addIfNonNull(json, "operator_ids", this.operatorIds);

        // isEphemeral is sent as the string "true" or "false", not as a JSON boolean. For example,
        // Boolean.TRUE becomes "true", while null leaves the is_ephemeral key out.
        JsonExtensionsKt.addIfNonNull(json, "is_ephemeral", this.isEphemeral==null ? null: String.valueOf(isEphemeral));

        return JsonExtensionsKt.toRequestBody(json);
    }

    @Override
    public boolean isAckRequired() {
        return ApiBodyRequest.DefaultImpls.isAckRequired(this);
    }

    @Override
    public boolean isSessionKeyRequired() {
        return ApiBodyRequest.DefaultImpls.isSessionKeyRequired(this);
    }
}
