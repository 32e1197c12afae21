/*
 * Protobuf lite message holding one int field, with a Builder for construction and static methods
 * that parse it from bytes, buffers and streams. Every parser and builder starts from the shared
 * DEFAULT_INSTANCE created in the static block. The protobuf runtime calls dynamicMethod to obtain
 * new instances, builders, field layout and the parser. Builders change their own copy of the
 * message only through the private resetValue and setValueInternal methods.
 */
package app.inappmessaging;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class IntValue extends GeneratedMessageLite<IntValue, IntValue.Builder> implements IntValueOrBuilder {
    /**
     * Shared prototype with value_ at 0, used by every parse method and builder.
     */
    private static final IntValue DEFAULT_INSTANCE;
    /**
     * Volatile so a parser built lazily in dynamicMethod becomes visible to other threads only
     * once fully constructed.
     */
    private static volatile Parser<IntValue> PARSER = null;
    /**
     * Tag number of the value field on the wire.
     */
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, so a cleared value and one never set read the same.
     */
    private int value_;

    public static final class Builder extends GeneratedMessageLite.Builder<IntValue, Builder> implements IntValueOrBuilder {
        private Builder() {
            // Starts from the shared default; copyOnWrite copies it before the first change, so
            // the prototype is never changed.
            super(IntValue.DEFAULT_INSTANCE);
        }

        public Builder clearValue() {
            // Copies the message first if it is shared or already built, so earlier build()
            // results keep their value.
            copyOnWrite();
            ((IntValue) this.instance).resetValue();
            return this;
        }

        @Override
        public int getValue() {
            // Reads the builder's current copy, e.g. after setValue(5) this returns 5 before
            // build() is called.
            return ((IntValue) this.instance).getValue();
        }

        public Builder setValue(int value) {
            copyOnWrite();
            ((IntValue) this.instance).setValueInternal(value);
            return this;
        }
    }

    static {
        IntValue intValue = new IntValue();
        DEFAULT_INSTANCE = intValue;
        // Registration lets the runtime find this prototype by class.
        GeneratedMessageLite.registerDefaultInstance(IntValue.class, intValue);
    }

    private IntValue() {
    }

    public static IntValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The new builder starts with value 0.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(IntValue intValue) {
        // The new builder starts with the given message's value.
        return (Builder) DEFAULT_INSTANCE.createBuilder(intValue);
    }

    public static IntValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a length prefix before the message body, so several messages can be read one after
        // another from one stream.
        return (IntValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IntValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IntValue) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Each parseFrom overload delegates to the runtime with the default instance as prototype and
     * throws InvalidProtocolBufferException on malformed input.
     */
    public static IntValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static IntValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static IntValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static IntValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static IntValue parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static IntValue parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static IntValue parseFrom(InputStream inputStream) throws IOException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IntValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static IntValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static IntValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static Parser<IntValue> parser() {
        // Returns the parser that dynamicMethod creates lazily under GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Private, so field changes go only through the Builder after its copyOnWrite.
     */
    private void resetValue() {
        this.value_ = 0;
    }

    private void setValueInternal(int value) {
        this.value_ = value;
    }

    // Entry point through which the protobuf runtime creates instances, builders, schema info and the parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh mutable instance, used as a copy target and as the object a parse fills
                // in.
                return new IntValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Names value_ as the field the runtime reads and writes when parsing and
                // serializing.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked read skips the lock once the parser exists,
                // and the second read inside the lock stops two threads from each creating one.
                Parser<IntValue> parser = PARSER;
                if (parser == null) {
                    synchronized (IntValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<IntValue>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message has no required fields, so it always reports itself initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing to store, since the answer above is fixed.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getValue() {
        // Returns 0 for a message built without setValue or parsed from input that lacks the
        // field.
        return this.value_;
    }
}
