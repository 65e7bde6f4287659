/*
 * Holds a team-join message with four fields (a game type string, a captain id, a nested
 * TeamMember user and an engine version) and converts it to and from the protobuf binary format.
 * Every setter is private, so code outside this file changes fields only through the nested
 * Builder, which copies its working instance before each change and returns itself for chaining.
 * Serialization skips any field left at its default, and getSerializedSize applies the same tests
 * so the cached size matches what writeTo emits. Stream parsing, merging and parser creation run
 * through dynamicMethod, selected by an operation code, and one immutable default instance seeds
 * builders, parsers and reads of an unset user.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.aa_2;
import com.google.protobuf.g_2;
import com.google.protobuf.l_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code TeamJoin}
 */
public  final class TeamJoin extends
        GeneratedMessageLite<TeamJoin, TeamJoin.Builder> implements
        // @@protoc_insertion_point(message_implements:TeamJoin)
        TeamJoinOrBuilder {
    /**
     * Starting gametype_ at the empty string keeps it non-null, which writeTo, getSerializedSize
     * and the merge step rely on when they call isEmpty without a null check.
     */
    private TeamJoin() {
        gametype_ = "";
    }
    /**
     * Field numbers 1 to 4 are the keys written on the wire; each tag matched in the stream parser
     * equals the field number shifted left three bits plus the wire type.
     */
    public static final int GAMETYPE_FIELD_NUMBER = 1;
    private String gametype_;
    /**
     * <code>string gametype = 1;</code>
     */
    public String getGametype() {
        return gametype_;
    }
    /**
     * <code>string gametype = 1;</code>
     */
    public ByteString
    getGametypeBytes() {
        // Encodes the string on every call, so each call yields a new ByteString rather than a
        // cached one.
        return ByteString.copyFromUtf8(gametype_);
    }
    /**
     * <code>string gametype = 1;</code>
     */
    private void setGametype(
            String value) {
        // Rejecting null here keeps gametype_ non-null.
        if (value == null) {
            throw new NullPointerException();
        }

        gametype_ = value;
    }
    /**
     * <code>string gametype = 1;</code>
     */
    private void clearGametype() {

        // Resets to the default instance's value, which its constructor set to the empty string,
        // so a cleared game type is left out of the output.
        gametype_ = getDefaultInstance().getGametype();
    }
    /**
     * <code>string gametype = 1;</code>
     */
    private void setGametypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // checkByteStringIsUtf8 throws when the bytes are not valid UTF-8, so such bytes never
        // reach the field.
        checkByteStringIsUtf8(value);

        gametype_ = value.toStringUtf8();
    }
    public static final int CAPTAINID_FIELD_NUMBER = 2;
    private long captainid_;
    /**
     * <code>captainid = 2;</code>
     */
    public long getCaptainid() {
        return captainid_;
    }
    /**
     * <code>captainid = 2;</code>
     */
    private void setCaptainid(long value) {

        captainid_ = value;
    }
    /**
     * <code>captainid = 2;</code>
     */
    private void clearCaptainid() {

        // Zero is the default, so a cleared id is not written by writeTo.
        captainid_ = 0L;
    }

    public static final int USER_FIELD_NUMBER = 3;
    private TeamMember user_;
    /**
     * <code>.TeamMember user = 3;</code>
     */
    @Override
    public boolean hasUser() {
        // Presence is tracked by null, so unlike the scalar fields a user set to an empty
        // TeamMember still counts as present and is written.
        return user_ != null;
    }
    /**
     * <code>.TeamMember user = 3;</code>
     */
    @Override
    public TeamMember getUser() {
        // Never returns null: an unset field reads as the shared empty TeamMember.
        return user_ == null ? TeamMember.getDefaultInstance() : user_;
    }
    /**
     * <code>.TeamMember user = 3;</code>
     */
    private void setUser(TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        user_ = value;

    }
    /**
     * <code>.TeamMember user = 3;</code>
     */
    private void setUser(
            TeamMember.Builder builderForValue) {
        // The builder is built at once, so later changes to that builder do not reach this field.
        user_ = builderForValue.build();

    }
    /**
     * <code>.TeamMember user = 3;</code>
     */
    private void mergeUser(TeamMember value) {
        // If a user other than the shared default is already set, value is merged onto it: the
        // fields value sets overwrite the old ones and the rest are kept. For example, an old user
        // with two fields set, merged with a value setting only one of them, keeps the other.
        // Otherwise value simply replaces the field.
        if (user_ != null &&
                user_ != TeamMember.getDefaultInstance()) {
            user_ =
                    TeamMember.newBuilder(user_).mergeFrom(value).buildPartial();
        } else {
            user_ = value;
        }

    }
    /**
     * <code>.TeamMember user = 3;</code>
     */
    private void clearUser() {
        // Null rather than the default instance marks the field unset, so hasUser turns false and
        // writeTo skips it.
        user_ = null;

    }

    public static final int ENGINEVERSION_FIELD_NUMBER = 4;
    private int engineVersion_;
    /**
     * <code>int32 engineVersion = 4;</code>
     */
    public int getEngineVersion() {
        return engineVersion_;
    }
    /**
     * <code>int32 engineVersion = 4;</code>
     */
    private void setEngineVersion(int value) {

        engineVersion_ = value;
    }
    /**
     * <code>int32 engineVersion = 4;</code>
     */
    private void clearEngineVersion() {

        engineVersion_ = 0;
    }

    /**
     * Writes fields in ascending field-number order, each only when it differs from its default:
     * an empty string, 0, or a null user.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!gametype_.isEmpty()) {
            output.a(1, getGametype());
        }
        if (captainid_ != 0L) {
            output.b(2, captainid_);
        }
        if (user_ != null) {
            output.a(3, getUser());
        }
        if (engineVersion_ != 0) {
            output.b(4, engineVersion_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; after the first call the cached value is returned
        // without recomputing.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These tests must match writeTo exactly, or the reported size would disagree with the
        // bytes actually written.
        if (!gametype_.isEmpty()) {
            size += CodedOutputStream
                    .b(1, getGametype());
        }
        if (captainid_ != 0L) {
            size += CodedOutputStream
                    .g(2, captainid_);
        }
        if (user_ != null) {
            size += CodedOutputStream
                    .c(3, getUser());
        }
        if (engineVersion_ != 0) {
            size += CodedOutputStream
                    .h(4, engineVersion_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype; the two-argument forms also pass extensionRegistry along.
     */
    public static TeamJoin parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamJoin parseFrom(
            ByteString data,
            l_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamJoin parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static TeamJoin parseFrom(
            byte[] data,
            l_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TeamJoin parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamJoin parseFrom(
            InputStream input,
            l_2 extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix before the message, so several messages written one after another on
     * one stream can be read back in turn.
     */
    public static TeamJoin parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TeamJoin parseDelimitedFrom(
            InputStream input,
            l_2 extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TeamJoin parseFrom(
            g_2 input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static TeamJoin parseFrom(
            g_2 input,
            l_2 extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so every field of the new builder begins unset.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TeamJoin prototype) {
        // The prototype's set fields are merged onto an empty builder, giving a builder that
        // starts as a copy of prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code TeamJoin}
     */
    public static final class Builder extends
            GeneratedMessageLite.a_2<
                    TeamJoin, Builder> implements
            // @@protoc_insertion_point(builder_implements:TeamJoin)
            TeamJoinOrBuilder {
        // Construct using TeamJoin.newBuilder()
        private Builder() {
            // The working instance begins as the default and is copied before the first change.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string gametype = 1;</code>
         */
        @Override
        public String getGametype() {
            // Getters read straight from the working instance without copying it.
            return instance.getGametype();
        }
        /**
         * <code>string gametype = 1;</code>
         */
        @Override
        public ByteString
        getGametypeBytes() {
            return instance.getGametypeBytes();
        }
        /**
         * <code>string gametype = 1;</code>
         */
        public Builder setGametype(
                String value) {
            // copyOnWrite runs before each change so that a message already returned by build is
            // not altered by later calls on this builder.
            copyOnWrite();
            instance.setGametype(value);
            return this;
        }
        /**
         * <code>string gametype = 1;</code>
         */
        public Builder clearGametype() {
            copyOnWrite();
            instance.clearGametype();
            return this;
        }
        /**
         * <code>string gametype = 1;</code>
         */
        public Builder setGametypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGametypeBytes(value);
            return this;
        }

        /**
         * <code>captainid = 2;</code>
         */
        @Override
        public long getCaptainid() {
            return instance.getCaptainid();
        }
        /**
         * <code>captainid = 2;</code>
         */
        public Builder setCaptainid(long value) {
            copyOnWrite();
            instance.setCaptainid(value);
            return this;
        }
        /**
         * <code>captainid = 2;</code>
         */
        public Builder clearCaptainid() {
            copyOnWrite();
            instance.clearCaptainid();
            return this;
        }

        /**
         * <code>.TeamMember user = 3;</code>
         */
        @Override
        public boolean hasUser() {
            return instance.hasUser();
        }
        /**
         * <code>.TeamMember user = 3;</code>
         */
        @Override
        public TeamMember getUser() {
            return instance.getUser();
        }
        /**
         * <code>.TeamMember user = 3;</code>
         */
        public Builder setUser(TeamMember value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }
        /**
         * <code>.TeamMember user = 3;</code>
         */
        public Builder setUser(
                TeamMember.Builder builderForValue) {
            copyOnWrite();
            instance.setUser(builderForValue);
            return this;
        }
        /**
         * <code>.TeamMember user = 3;</code>
         */
        public Builder mergeUser(TeamMember value) {
            copyOnWrite();
            // Applies the same merge rule as TeamJoin.mergeUser to the working copy.
            instance.mergeUser(value);
            return this;
        }
        /**
         * <code>.TeamMember user = 3;</code>
         */
        public Builder clearUser() {
            copyOnWrite();
            instance.clearUser();
            return this;
        }

        /**
         * <code>int32 engineVersion = 4;</code>
         */
        @Override
        public int getEngineVersion() {
            return instance.getEngineVersion();
        }
        /**
         * <code>int32 engineVersion = 4;</code>
         */
        public Builder setEngineVersion(int value) {
            copyOnWrite();
            instance.setEngineVersion(value);
            return this;
        }
        /**
         * <code>int32 engineVersion = 4;</code>
         */
        public Builder clearEngineVersion() {
            copyOnWrite();
            instance.clearEngineVersion();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:TeamJoin)
    }
    /**
     * Dispatches the runtime's per-message operations; any operation not listed ends in
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh empty instance serves as the target that a parser or builder fills.
                return new TeamJoin();
            }
            case IS_INITIALIZED: {
                // The check reads no field and answers with the default instance whatever the
                // content.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field holds a mutable collection, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Combines other into this field by field. Each scalar is passed with flags
                // telling whether each side holds a non-default value, and the visitor's result is
                // stored back here; user_ goes through an overload without flags.
                j_2 visitor = (j_2) arg0;
                TeamJoin other = (TeamJoin) arg1;
                gametype_ = visitor.a(!gametype_.isEmpty(), gametype_,
                        !other.gametype_.isEmpty(), other.gametype_);
                captainid_ = visitor.a(captainid_ != 0L, captainid_,
                        other.captainid_ != 0L, other.captainid_);
                user_ = (TeamMember) visitor.a(user_, other.user_);
                engineVersion_ = visitor.a(engineVersion_ != 0, engineVersion_,
                        other.engineVersion_ != 0, other.engineVersion_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.i_2.a) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                g_2 input = (g_2) arg0;
                l_2 extensionRegistry = (l_2) arg1;
                boolean done = false;
                // Reads one tag per pass until a tag of 0 or the default branch sets done.
                while (!done) {
                    try {
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Any unmatched tag is passed to input.b, and a false result ends
                                // the loop.
                                if (!input.b(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 shifted left three bits plus wire type 2
                            // (length-delimited): the game type string.
                            case 10: {
                                String s = input.m();

                                gametype_ = s;
                                break;
                            }
                            // 16 is field 2 with wire type 0 (varint): the captain id.
                            case 16: {

                                captainid_ = input.f();
                                break;
                            }
                            // 26 is field 3 with wire type 2. If a user was already read, the new
                            // one is merged onto it rather than replacing it. For example, two
                            // occurrences of field 3 in one stream give one TeamMember that
                            // combines both, with the later occurrence's set fields winning.
                            case 26: {
                                TeamMember.Builder subBuilder = null;
                                if (user_ != null) {
                                    subBuilder = user_.toBuilder();
                                }
                                user_ = input.a(TeamMember.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(user_);
                                    user_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 32 is field 4 with wire type 0: the engine version.
                            case 32: {

                                engineVersion_ = input.h();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked and carry this partly filled message
                        // as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors become an InvalidProtocolBufferException with the same
                        // text, so the wrapper always holds that one exception type along with the
                        // partial message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so when its loop ends control falls into this case
            // and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again inside the lock, so threads racing here
                // create only one parser and all of them return it.
                if (PARSER == null) {    synchronized (TeamJoin.class) {
                    if (PARSER == null) {
                        PARSER = new b_2<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final TeamJoin DEFAULT_INSTANCE;
    static {
        // Built and made immutable once at class load; builders, parsers and reads of an unset
        // user all share it.
        DEFAULT_INSTANCE = new TeamJoin();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamJoin getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile aa_2<TeamJoin> PARSER;

    public static aa_2<TeamJoin> parser() {
        // Goes through getParserForType, which in the protobuf lite runtime reaches the GET_PARSER
        // case and its lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
