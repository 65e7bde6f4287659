/*
 * Lite protobuf message with five fields: int32 mode at number 1, and the UTF-8 strings name,
 * host, region and version at numbers 2 to 5, along with its builder and parsing entry points.
 * Callers change fields only through ServerListResponseBuilder, whose setters call copyOnWrite
 * before reaching the private mutators here. Encoding runs through writeTo and getSerializedSize,
 * and both omit default values. Decoding, merging, builder creation and parser lookup run through
 * dynamicMethod. The string fields are never null: the constructor sets them to the empty string,
 * the setters reject null, and the clear methods restore the default instance's empty values,
 * which the isEmpty checks rely on.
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

public final class ServerListResponse2 extends
        GeneratedMessageLite<ServerListResponse2, ServerListResponse2.ServerListResponseBuilder> implements ServerListResponseOrBuilder {
    private ServerListResponse2() {
        // Runs for the default instance and for every NEW_MUTABLE_INSTANCE, so every builder copy
        // also starts with empty strings.
        name = "";
        host = "";
        region = "";
        version = "";
    }

    /**
     * Field numbers combine with wire types into the tags matched in MERGE_FROM_STREAM: 1 with
     * varint type 0 gives 8, and 2 to 5 with length-delimited type 2 give 18, 26, 34 and 42.
     */
    public static final int MODE_FIELD_NUMBER = 1;
    private int mode;

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Like every private mutator here, it changes the instance in place and is called only by the
     * builder after copyOnWrite.
     */
    private void setMode(int value) {
        this.mode = value;
    }

    private void clearMode() {
        this.mode = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ByteString
    getNameBytes() {
        // Encodes name to UTF-8 on each call instead of caching the bytes. For example, "héllo"
        // gives 6 bytes, because é takes two.
        return ByteString.copyFromUtf8(name);
    }

    private void setName(
            String value) {
        // Rejecting null keeps the field non-null; the empty string is allowed and means the field
        // is unset.
        if (value == null) {
            throw new NullPointerException();
        }

        name = value;
    }

    private void clearName() {

        // Resets to the default instance's value, which is the empty string set by the
        // constructor.
        name = getDefaultInstance().getName();
    }

    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before they are stored, matching the check
        // readStringRequireUtf8 applies when parsing.
        checkByteStringIsUtf8(value);

        name = value.toStringUtf8();
    }

    public static final int HOST_FIELD_NUMBER = 3;
    private String host;

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public ByteString
    getHostBytes() {
        return ByteString.copyFromUtf8(host);
    }

    private void setHost(
            String value) {
        // Same null rule as setName; region and version follow the identical pattern.
        if (value == null) {
            throw new NullPointerException();
        }

        host = value;
    }

    private void clearHost() {

        host = getDefaultInstance().getHost();
    }

    private void setHostBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 check as for name, applied before the bytes are decoded into host.
        checkByteStringIsUtf8(value);

        host = value.toStringUtf8();
    }

    public static final int REGION_FIELD_NUMBER = 4;
    private String region;

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public ByteString
    getRegionBytes() {
        return ByteString.copyFromUtf8(region);
    }

    private void setRegion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        region = value;
    }

    private void clearRegion() {

        region = getDefaultInstance().getRegion();
    }

    private void setRegionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        region = value.toStringUtf8();
    }

    public static final int VERSION_FIELD_NUMBER = 5;
    private String version;

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public ByteString
    getVersionBytes() {
        return ByteString.copyFromUtf8(version);
    }

    private void setVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        version = value;
    }

    private void clearVersion() {

        version = getDefaultInstance().getVersion();
    }

    private void setVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        version = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending number order and skips defaults: mode 0 and empty strings are
        // not written, so the default instance encodes to zero bytes.
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
        if (!name.isEmpty()) {
            // getName() returns the field itself, so the bytes written here match those counted by
            // computeStringSize below.
            output.writeString(2, getName());
        }
        if (!host.isEmpty()) {
            output.writeString(3, getHost());
        }
        if (!region.isEmpty()) {
            output.writeString(4, getRegion());
        }
        if (!version.isEmpty()) {
            output.writeString(5, getVersion());
        }
    }

    public int getSerializedSize() {
        // Cached after the first computation; -1 means the size has not been computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (mode != 0) {
            // mode 1 adds 2 bytes: one tag byte and one varint byte.
            size += CodedOutputStream
                    .computeInt32Size(1, mode);
        }
        if (!name.isEmpty()) {
            // Each string costs 1 tag byte, a varint length and its UTF-8 bytes, so host "eu1"
            // adds 1+1+3=5.
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!host.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getHost());
        }
        if (!region.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getRegion());
        }
        if (!version.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getVersion());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ServerListResponse2 decode(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each decode overload parses against DEFAULT_INSTANCE through the inherited parseFrom,
        // which fills a fresh instance via MERGE_FROM_STREAM; malformed input raises
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerListResponse2 decode(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerListResponse2 decode(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ServerListResponse2 decode(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ServerListResponse2 decode(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListResponse2 decode(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListResponse2 decodeDelimited(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then that many bytes, so consecutive messages can
        // share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListResponse2 decodeDelimited(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListResponse2 decode(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ServerListResponse2 decode(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ServerListResponseBuilder createBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ServerListResponseBuilder createBuilder(ServerListResponse2 prototype) {
        // Only the non-default fields of prototype are copied, following the merge rule in VISIT.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Getters read the builder's current instance. Each setter and clear method calls copyOnWrite
     * first, so messages already built from this builder keep their values.
     */
    public static final class ServerListResponseBuilder extends
            GeneratedMessageLite.Builder<ServerListResponse2, ServerListResponseBuilder> implements
            ServerListResponseOrBuilder {
        private ServerListResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public int getMode() {
            return instance.getMode();
        }

        public ServerListResponseBuilder setMode(int value) {
            copyOnWrite();
            instance.setMode(value);
            return this;
        }

        public ServerListResponseBuilder clearMode() {
            copyOnWrite();
            instance.clearMode();
            return this;
        }

        public String getName() {
            return instance.getName();
        }

        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * A null value makes the instance setter throw NullPointerException after the copy has
         * been made, so earlier fields stay as they were.
         */
        public ServerListResponseBuilder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public ServerListResponseBuilder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * Throws for null and for bytes that are not valid UTF-8.
         */
        public ServerListResponseBuilder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        public String getHost() {
            return instance.getHost();
        }

        public ByteString
        getHostBytes() {
            return instance.getHostBytes();
        }

        public ServerListResponseBuilder setHost(
                String value) {
            copyOnWrite();
            instance.setHost(value);
            return this;
        }

        public ServerListResponseBuilder clearHost() {
            copyOnWrite();
            instance.clearHost();
            return this;
        }

        public ServerListResponseBuilder setHostBytes(
                ByteString value) {
            copyOnWrite();
            instance.setHostBytes(value);
            return this;
        }

        public String getRegion() {
            return instance.getRegion();
        }

        public ByteString
        getRegionBytes() {
            return instance.getRegionBytes();
        }

        public ServerListResponseBuilder setRegion(
                String value) {
            copyOnWrite();
            instance.setRegion(value);
            return this;
        }

        public ServerListResponseBuilder clearRegion() {
            copyOnWrite();
            instance.clearRegion();
            return this;
        }

        public ServerListResponseBuilder setRegionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRegionBytes(value);
            return this;
        }

        public String getVersion() {
            return instance.getVersion();
        }

        public ByteString
        getVersionBytes() {
            return instance.getVersionBytes();
        }

        public ServerListResponseBuilder setVersion(
                String value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        public ServerListResponseBuilder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }

        public ServerListResponseBuilder setVersionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setVersionBytes(value);
            return this;
        }
    }

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Lite runtime hook for creating instances, merging, parsing and parser lookup. Any
        // operation not handled here ends in the UnsupportedOperationException at the bottom.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ServerListResponse2();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized, since no field is
                // required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: the fields are an int and strings, and strings cannot be
                // modified.
                return null;
            }
            case NEW_BUILDER: {
                return new ServerListResponseBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ServerListResponse2 other = (ServerListResponse2) arg1;
                // For each field, a merge takes other's value only when it is set, meaning
                // non-zero or non-empty. For example, name "a" merged with other name "" stays
                // "a", while host "" merged with "x" becomes "x".
                mode = visitor.visitInt(mode != 0, mode,
                        other.mode != 0, other.mode);
                name = visitor.visitString(!name.isEmpty(), name,
                        !other.name.isEmpty(), other.name);
                host = visitor.visitString(!host.isEmpty(), host,
                        !other.host.isEmpty(), other.host);
                region = visitor.visitString(!region.isEmpty(), region,
                        !other.region.isEmpty(), other.region);
                version = visitor.visitString(!version.isEmpty(), version,
                        !other.version.isEmpty(), other.version);
                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops over tags until tag 0 marks the end of input. Each tag is field number*8
                // plus wire type.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; a false result, at an end-group tag,
                                // ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                mode = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2 with wire type 2 (2*8+2).
                                // readStringRequireUtf8 fails on invalid UTF-8, and the failure
                                // surfaces through the catch below.
                                String s = input.readStringRequireUtf8();

                                name = s;
                                break;
                            }
                            case 26: {
                                // Tags 26, 34 and 42 follow the same arithmetic for host, region
                                // and version. A field that appears twice keeps its last value.
                                String s = input.readStringRequireUtf8();

                                host = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                region = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                version = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod declares no checked exceptions;
                        // the partly parsed message goes with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures are recast as InvalidProtocolBufferException, so the
                        // wrapped cause is always of that type.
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
                // Lazy, double-checked creation of the shared parser. The volatile field ensures
                // other threads see a fully built parser.
                if (PARSER == null) {
                    synchronized (ServerListResponse2.class) {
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


    private static final ServerListResponse2 DEFAULT_INSTANCE;

    static {
        // Frozen immediately; it seeds every builder and parse and supplies the empty-string
        // defaults that the clear methods restore.
        DEFAULT_INSTANCE = new ServerListResponse2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ServerListResponse2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ServerListResponse2> PARSER;

    public static Parser<ServerListResponse2> getParser() {
        // Reaches GET_PARSER through the runtime and returns the same cached PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
