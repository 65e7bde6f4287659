/*
 * Protocol-buffer-lite message with one optional submessage field, value of type Item, numbered 1.
 * Built instances do not change; the private setters are called only from Builder, which copies
 * its instance before each change. Parsing, merging and parser lookup run through dynamicMethod,
 * with the shared frozen DEFAULT_INSTANCE as prototype.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class ValueMessage extends
        GeneratedMessageLite<ValueMessage,
                ValueMessage.Builder> implements
        ValueMessageOrBuilder {
    private ValueMessage() {
    }
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Null means unset, which is exactly what hasValue tests.
     */
    private Item value_;
    @java.lang.Override
    public boolean hasValue() {
        return value_ != null;
    }
    @java.lang.Override
    public Item getValue() {
        // Never returns null: an unset field reads as Item's default instance.
        return value_ == null ? Item.getDefaultInstance() : value_;
    }
    private void setValue(Item value) {
        // Rejects null, so the field becomes unset only through clearValue.
        if (value == null) {
            throw new NullPointerException();
        }
        value_ = value;

    }
    private void setValue(
            Item.Builder builderForValue) {
        value_ = builderForValue.build();

    }
    /**
     * Merges field by field only when a non-default value is present; otherwise the argument
     * replaces it, e.g. merging into an unset field just stores the argument.
     */
    private void mergeValue(Item value) {
        if (value_ != null &&
                value_ != Item.getDefaultInstance()) {
            value_ =
                    Item.newBuilder(value_).mergeFrom(value).buildPartial();
        } else {
            value_ = value;
        }

    }
    private void clearValue() {  value_ = null;

    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An unset field writes nothing, so the encoding is empty.
        if (value_ != null) {
            output.writeMessage(1, getValue());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // The size is cached after the first call, with -1 meaning not yet computed; caching holds
        // because a built message does not change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (value_ != null) {
            // The computed size covers the tag, the length prefix and the encoded Item.
            size += CodedOutputStream.computeMessageSize(1, getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ValueMessage parse(
            byte[] data)
            throws InvalidProtocolBufferException {
        // Each parse overload hands off to GeneratedMessageLite with DEFAULT_INSTANCE as prototype
        // and throws on malformed input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ValueMessage parse(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueMessage parse(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ValueMessage parse(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ValueMessage parseDelimited(
            InputStream input)
            throws IOException {
        // A varint length prefix is read first, so several messages can be read in turn from one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ValueMessage parseDelimited(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ValueMessage parse(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ValueMessage parse(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ValueMessage parse(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ValueMessage parse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ValueMessage prototype) {
        // Starts from the empty default and merges the prototype's fields into the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite first, so messages already built from this builder keep their
     * contents.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ValueMessage, Builder> implements
            ValueMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public boolean hasValue() {
            return instance.hasValue();
        }
        public Item getValue() {
            return instance.getValue();
        }
        public Builder setValue(Item value) {
            copyOnWrite();
            instance.setValue(value);
            return this;
        }
        public Builder setValue(
                Item.Builder builderForValue) {
            copyOnWrite();
            instance.setValue(builderForValue);
            return this;
        }
        public Builder mergeValue(Item value) {
            copyOnWrite();
            instance.mergeValue(value);
            return this;
        }
        public Builder clearValue() {  copyOnWrite();
            instance.clearValue();
            return this;
        }
    }
    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ValueMessage();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; with no required fields
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No repeated or map fields need freezing, so nothing is done.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ValueMessage other = (ValueMessage) arg1;
                // The visitor decides how this field combines with other's, as in a field-wise
                // merge.
                value_ = visitor.visitMessage(value_, other.value_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until input ends or skipField meets an end-group tag;
                // unknown fields are skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 marks the end of the input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // field 1 (value); merged into an already present value
                            case 10: {
                                Item.Builder subBuilder = null;
                                if (value_ != null) {
                                    subBuilder = value_.toBuilder();
                                }
                                value_ = input.readMessage(Item.parser(), extensionRegistry);
                                // The new Item is parsed alone and then merged over a copy of the
                                // old one, so two value entries setting different Item fields
                                // yield one Item with both.
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(value_);
                                    value_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become InvalidProtocolBufferException first, so the
                        // wrapper always holds the same error type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }

            }
            // MERGE_FROM_STREAM falls through to here when its loop ends, so it also returns the
            // default instance; the parsed fields are already stored in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates one shared parser lazily.
                if (PARSER == null) {   synchronized (ValueMessage.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ValueMessage>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any other method kind is unsupported.
        throw new UnsupportedOperationException();
    }


    private static final ValueMessage DEFAULT_INSTANCE;
    static {
        // The shared empty prototype is frozen once at class load; parsers and builders start from
        // it.
        DEFAULT_INSTANCE = new ValueMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ValueMessage> PARSER;

    public static Parser<ValueMessage> parser() {
        // getParserForType reaches the GET_PARSER case above.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
