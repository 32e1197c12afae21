/*
 * Accessor contract for a trigger event message: a name as text or bytes, a count, current and
 * previous timestamps in milliseconds, and an indexed, countable list of trigger params.
 */
package app.inappmessaging;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TriggerEventOrBuilder extends MessageLiteOrBuilder {
    int getCount();

    @Override
    MessageLite getDefaultInstanceForType();

    String getName();

    ByteString getNameBytes();

    long getPreviousTimestampMillis();

    long getTimestampMillis();

    TriggerParam getTriggerParams(int index);

    int getTriggerParamsCount();

    List<TriggerParam> getTriggerParamsList();

    @Override
    boolean isInitialized();
}
