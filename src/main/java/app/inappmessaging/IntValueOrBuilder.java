/*
 * Read access to the single int value, with default instance and initialization checks.
 */
package app.inappmessaging;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface IntValueOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getValue();

    @Override
    boolean isInitialized();
}
