/*
 * Lite protobuf message carrying one int32 field, mode, at field number 1, together with its
 * builder and its parsing entry points. Callers cannot change an instance: the private setters are
 * reached only through ServerListRequestBuilder, which copies its instance before each change. The
 * library drives encoding through writeTo and getSerializedSize. It drives decoding, merging,
 * builder creation and parser lookup through dynamicMethod. Every decode overload parses against
 * DEFAULT_INSTANCE, which the static block creates and freezes.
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

public final class ServerListRequest2 extends
        GeneratedMessageLite<ServerListRequest2, ServerListRequest2.ServerListRequestBuilder> implements ServerListRequestOrBuilder {
    /**
     * Private: new instances come from NEW_MUTABLE_INSTANCE in dynamicMethod or from the static
     * block, and mode starts at 0.
     */
    private ServerListRequest2() {
    }

    /**
     * Wire number 1. Combined with varint wire type 0 it forms tag 8, the case matched in
     * MERGE_FROM_STREAM.
     */
    public static final int MODE_FIELD_NUMBER = 1;
    private int mode;

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Mutates in place, so only a builder that has already called copyOnWrite may call it.
     */
    private void setMode(int value) {
        this.mode = value;
    }

    private void clearMode() {
        this.mode = 0;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Follows proto3 rules: mode 0 is the default and is left off the wire, so a message with
        // mode 0 encodes to zero bytes.
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the size is first computed; after that the cached
        // value is returned. This holds only while the instance is not mutated afterwards, which
        // the builder's copyOnWrite keeps true for built messages.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (mode != 0) {
            // Example: mode 150 costs 1 tag byte plus 2 varint bytes, 3 in all. A negative mode is
            // sign-extended to 10 varint bytes, giving 11.
            size += CodedOutputStream
                    .computeInt32Size(1, mode);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ServerListRequest2 decode(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each decode overload hands DEFAULT_INSTANCE to the inherited parseFrom, which creates a
        // mutable instance and fills it through MERGE_FROM_STREAM. Malformed input surfaces as
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerListRequest2 decode(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerListRequest2 decode(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerListRequest2 decode(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerListRequest2 decode(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListRequest2 decode(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListRequest2 decodeDelimited(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and parses only that many bytes, so several messages
        // can share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListRequest2 decodeDelimited(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListRequest2 decode(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListRequest2 decode(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListRequestBuilder createBuilder() {
        // Starts from the default instance, so mode is 0 until it is set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ServerListRequestBuilder createBuilder(ServerListRequest2 prototype) {
        // Merging into a default builder copies only the fields that are set in prototype. A
        // prototype with mode 0 therefore leaves the builder unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Holds a private instance seeded from DEFAULT_INSTANCE. Each setter calls copyOnWrite first,
     * so a message already returned by build is not altered.
     */
    public static final class ServerListRequestBuilder extends
            GeneratedMessageLite.Builder<ServerListRequest2, ServerListRequestBuilder> implements
            ServerListRequestOrBuilder {
        private ServerListRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public int getMode() {
            return instance.getMode();
        }

        public ServerListRequestBuilder setMode(int value) {
            copyOnWrite();
            instance.setMode(value);
            return this;
        }

        public ServerListRequestBuilder clearMode() {
            copyOnWrite();
            instance.clearMode();
            return this;
        }
    }

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the lite runtime calls for instance creation, merging, parsing and
        // parser lookup. Any operation not listed here reaches the UnsupportedOperationException
        // at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerListRequest2();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, because the only field is a primitive.
                return null;
            }
            case NEW_BUILDER: {
                return new ServerListRequestBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ServerListRequest2 other = (ServerListRequest2) arg1;
                // Serves merge and comparison visitors. In a merge, a non-zero other.mode replaces
                // mode and a zero other.mode leaves it alone: 5 merged with 0 stays 5, and 0
                // merged with 3 becomes 3.
                mode = visitor.visitInt(mode != 0, mode,
                        other.mode != 0, other.mode);
                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until the input ends. A tag packs field number and wire type as
                // number*8+type, so field 1 as a varint is 1*8+0=8. Tag 0 means the input has
                // ended.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped. skipField returns false at an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // If field 1 appears more than once, each occurrence overwrites
                                // the previous one, so the last one wins.
                                mode = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so failures are wrapped in
                        // an unchecked exception. setUnfinishedMessage attaches the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException,
                        // so callers find one failure type inside the wrapper.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through: after parsing, the default instance is returned
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates the shared parser lazily with double-checked locking; PARSER is volatile
                // so other threads see a fully built parser.
                if (PARSER == null) {
                    synchronized (ServerListRequest2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final ServerListRequest2 DEFAULT_INSTANCE;

    static {
        // Frozen by makeImmutable right after creation. It serves as the prototype for builders
        // and parsing and is what getDefaultInstance returns.
        DEFAULT_INSTANCE = new ServerListRequest2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerListRequest2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ServerListRequest2> PARSER;

    public static Parser<ServerListRequest2> getParser() {
        // Goes through the runtime to the GET_PARSER case, so it returns the same lazily created
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
