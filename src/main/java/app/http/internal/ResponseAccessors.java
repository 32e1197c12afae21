/*
 * Static wrappers around OkHttp and Okio calls on responses, requests, headers, byte strings,
 * clients and dispatchers, so callers reach those values through one class. Most methods forward
 * straight to the single library call on the object they take. Latency and tlsVersionJavaName
 * compute a result of their own, and no method keeps state between calls. Null input behaves as
 * the forwarded library call does, except in tlsVersionJavaName, which checks for a null handshake
 * itself.
 */
package app.http.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseAccessors {
    public static ResponseBody body(Response response) {
        return response.body();
    }

    @NonNull
    public static Headers headers(Response response) {
        return response.headers();
    }

    public static int size(ByteString byteString) {
        return byteString.size();
    }

    public static RequestBody body(Request request) {
        return request.body();
    }

    @NonNull
    public static Headers headers(Request request) {
        return request.headers();
    }

    public static int size(Headers headers) {
        return headers.size();
    }

    /**
     * Each call wraps the given source in a new buffered source.
     */
    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static int code(Response response) {
        return response.code();
    }

    @NonNull
    public static ConnectionPool connectionPool(OkHttpClient client) {
        return client.connectionPool();
    }

    @NonNull
    public static Dispatcher dispatcher(OkHttpClient client) {
        return client.dispatcher();
    }

    public static ExecutorService executorService(Dispatcher dispatcher) {
        return dispatcher.executorService();
    }

    public static Handshake handshake(Response response) {
        return response.handshake();
    }

    /**
     * Milliseconds between OkHttp's sent and received timestamps. For example, sent at 1000 and
     * received at 1250 gives 250.
     */
    public static long latency(Response response) {
        return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
    }

    @NonNull
    public static String message(Response response) {
        return response.message();
    }

    @NonNull
    public static String method(Request request) {
        return request.method();
    }

    @NonNull
    public static Request request(Response response) {
        return response.request();
    }

    /**
     * A null handshake yields an empty string instead of a NullPointerException from calling
     * tlsVersion() on it.
     */
    @NonNull
    public static String tlsVersionJavaName(Handshake handshake) {
        // The TLS version's Java name, e.g. "TLSv1.2"; none over plain HTTP (a chat host on this machine).
        return handshake == null ? "" : handshake.tlsVersion().javaName();
    }

    @NonNull
    public static HttpUrl url(Request request) {
        return request.url();
    }
}
