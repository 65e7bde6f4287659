/*
 * Holds a two-field protobuf lite message, an int code and a text message, with static entry
 * points that parse it from bytes, streams and coded input, plus a Builder that is the only way to
 * set its fields. Parsing, building and merging all start from the shared immutable
 * DEFAULT_INSTANCE. The runtime reaches the class's own logic through dynamicMethod, which creates
 * instances and builders, merges from a stream or another message, and lazily creates the parser.
 * writeTo and getSerializedSize emit only fields that differ from their defaults, and the size is
 * cached after the first computation.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class UpdateResponse extends
        GeneratedMessageLite<UpdateResponse, UpdateResponse.Builder> implements
        UpdateResponseOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Shared empty message: code 0, message "". It is made immutable in the static block and is
     * the starting point for every parse and builder.
     */
    private static final UpdateResponse DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request. It is volatile so the double-checked locking
     * there publishes a fully built parser to other threads.
     */
    private static volatile Parser<UpdateResponse> PARSER;
    private int code_;
    /**
     * Never null: both setters reject null, and writeTo and getSerializedSize call isEmpty on it
     * without a check.
     */
    private String message_ = "";

    private UpdateResponse() {
    }

    public static Parser<UpdateResponse> parser() {
        // getParserForType asks dynamicMethod for GET_PARSER, so this returns the lazily created,
        // cached PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static UpdateResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Malformed or non-UTF-8 input makes this throw InvalidProtocolBufferException instead of
        // returning a partial message.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateResponse parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UpdateResponse parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UpdateResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateResponse parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message body, so several messages can be written
        // back to back on one stream; returns null if the stream ends before a prefix.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateResponse parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateResponse parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UpdateResponse parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UpdateResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder starts out wrapping the shared default instance and copies it on the first
        // write.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpdateResponse prototype) {
        // Fields that hold a non-default value in prototype overwrite the builder's; a prototype
        // with code 0 leaves code at 0.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public int getCode() {
        return this.code_;
    }

    /**
     * Private setters are only reached through Builder, which calls copyOnWrite first so a built
     * message is never changed in place.
     */
    private void setCode(int value) {
        this.code_ = value;
    }

    private void clearCode() {
        this.code_ = 0;
    }

    @Override
    public String getMessage() {
        return this.message_;
    }

    @Override
    public ByteString getMessageBytes() {
        // Encodes the string again on every call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(this.message_);
    }

    private void setMessage(String value) {
        // Rejecting null keeps message_ non-null, which the serialization code depends on.
        if (value != null) {
            this.message_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearMessage() {
        // Resets to the default instance's value, the empty string.
        this.message_ = getDefaultInstance().getMessage();
    }

    private void setMessageBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before decoding, so the stored string encodes
            // back to the same bytes.
            checkByteStringIsUtf8(value);
            this.message_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Default values are left out, so a message with code 0 and an empty message serializes to
        // zero bytes.
        if (this.code_ != 0) {
            // A negative code is written as a ten-byte varint, so code -1 takes 11 bytes with its
            // tag.
            output.writeInt32(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            output.writeString(2, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; once computed, it is returned from the cache on
        // later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.code_ != 0) {
            // Example: code 5 costs 1 tag byte plus 1 varint byte, which is 2. Message "ok" adds 1
            // tag byte, 1 length byte and 2 data bytes, for 6 bytes in all.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.code_);
        }
        if (!this.message_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getMessage());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime routes its generic operations through this switch, passing extra
        // arguments in arg0 and arg1 depending on the operation.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateResponse();
            case IS_INITIALIZED:
                // A non-null result tells the runtime the message is initialized. With no required
                // fields, that holds for every instance.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                final Visitor visitor = (Visitor) arg0;
                UpdateResponse other = (UpdateResponse) arg1;
                // The flags tell the visitor which side holds a non-default value. When merging, a
                // non-zero code in other replaces this code, and a zero code in other keeps this
                // one.
                this.code_ =
                        visitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0,
                                other.code_);
                this.message_ = visitor
                        .visitString(!this.message_.isEmpty(), this.message_,
                                !other.message_.isEmpty(), other.message_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are field number shifted left three bits plus the wire type: 8 is
                        // field 1 as a varint, 18 is field 2 as length-delimited, and 0 means end
                        // of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.code_ = input.readInt32();
                        } else if (tag == 18) {
                            // Fails on invalid UTF-8, so a parsed message_ always holds a valid
                            // string.
                            this.message_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error is
                        // wrapped in an unchecked one that carries the partly filled message.
                        throw new RuntimeException(
                                e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same text, so callers see one error type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e2.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                // fall through
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check avoids taking the lock once the
                // parser exists, and the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (UpdateResponse.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation not listed above is rejected rather than ignored.
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The default instance is assigned and then frozen before any parse or builder can use it.
        UpdateResponse defaultInstance = new UpdateResponse();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Mutable wrapper around a message instance; every setter and clear calls copyOnWrite first,
     * so the default instance and messages already returned from build stay unchanged.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<UpdateResponse, Builder> implements
            UpdateResponseOrBuilder {
        private Builder() {
            // Starts on the shared default, and the first write replaces it with a private copy.
            super(UpdateResponse.DEFAULT_INSTANCE);
        }

        @Override
        public int getCode() {
            return this.instance.getCode();
        }

        public Builder setCode(int value) {
            copyOnWrite();
            this.instance.setCode(value);
            return this;
        }

        public Builder clearCode() {
            copyOnWrite();
            this.instance.clearCode();
            return this;
        }

        @Override
        public String getMessage() {
            return this.instance.getMessage();
        }

        @Override
        public ByteString getMessageBytes() {
            return this.instance.getMessageBytes();
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message's setter, and the builder
            // keeps its previous message text.
            this.instance.setMessage(value);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            this.instance.clearMessage();
            return this;
        }

        public Builder setMessageBytes(ByteString value) {
            copyOnWrite();
            // Bytes that are not valid UTF-8 cause an exception and leave the previous message
            // text in place.
            this.instance.setMessageBytes(value);
            return this;
        }
    }
}
