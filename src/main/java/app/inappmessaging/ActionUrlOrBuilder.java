/*
 * Accessor contract for an action URL message, giving the URL as a String or as its raw ByteString
 * form.
 */
package app.inappmessaging;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ActionUrlOrBuilder extends MessageLiteOrBuilder {
    String getActionUrl();

    ByteString getActionUrlBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
}
