/*
 * Holds a team-creation request with four fields on the protobuf lite runtime: a game type string,
 * a captain member message, a 64-bit region id and a 32-bit engine version. Values live in private
 * fields of the message, and the nested Builder changes them only after calling copyOnWrite. When
 * writing, a field still at its default (empty string, null captain, zero number) is left out, and
 * getSerializedSize caches its result. Parsing runs through the stream-merge case of
 * dynamicMethod, which maps each wire tag to a field and merges a repeated captain entry into the
 * one already read.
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

public final class TeamCreate extends GeneratedMessageLite<TeamCreate, TeamCreate.Builder> implements TeamCreateOrBuilder {
    /**
     * Field numbers match the wire tags used in writeTo and the stream-merge switch, since a tag
     * is field number times 8 plus wire type: field 2 with wire type 2 gives 18.
     */
    public static final int CAPTAIN_FIELD_NUMBER = 2;
    /**
     * Shared empty message, made immutable in the static block. Builders start from it, every
     * parse call passes it as the prototype, and clearGametype reads its default from it.
     */
    private static final TeamCreate DEFAULT_INSTANCE = new TeamCreate();
    public static final int ENGINEVERSION_FIELD_NUMBER = 4;
    public static final int GAMETYPE_FIELD_NUMBER = 1;
    /**
     * Set lazily under double-checked locking in dynamicMethod. The volatile modifier keeps
     * another thread from seeing a half-published reference.
     */
    private static volatile aa_2<TeamCreate> PARSER = null;
    public static final int REGIONID_FIELD_NUMBER = 3;
    /**
     * Null means the captain is unset. getCaptain then returns TeamMember's default instance
     * instead of null, and hasCaptain tells the two cases apart.
     */
    private TeamMember captain_;
    private int engineVersion_;
    /**
     * Starts empty and is never set to null, since both setters reject null. An empty value counts
     * as unset when writing.
     */
    private String gametype_ = "";
    private long regionid_;

    /**
     * Each setter, clearer and merge calls copyOnWrite before changing instance, while getters
     * read instance directly.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.a_2<TeamCreate, Builder> implements TeamCreateOrBuilder {
        private Builder() {
            super(TeamCreate.DEFAULT_INSTANCE);
        }

        public String getGametype() {
            return ((TeamCreate) this.instance).getGametype();
        }

        public ByteString getGametypeBytes() {
            return ((TeamCreate) this.instance).getGametypeBytes();
        }

        public Builder setGametype(String value) {
            copyOnWrite();
            ((TeamCreate) this.instance).setGametype(value);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            ((TeamCreate) this.instance).clearGametype();
            return this;
        }

        public Builder setGametypeBytes(ByteString value) {
            copyOnWrite();
            ((TeamCreate) this.instance).setGametypeBytes(value);
            return this;
        }

        public boolean hasCaptain() {
            return ((TeamCreate) this.instance).hasCaptain();
        }

        public TeamMember getCaptain() {
            return ((TeamCreate) this.instance).getCaptain();
        }

        public Builder setCaptain(TeamMember value) {
            copyOnWrite();
            ((TeamCreate) this.instance).setCaptain(value);
            return this;
        }

        /**
         * The captain is built right away, so later changes to builderForValue do not reach this
         * message.
         */
        public Builder setCaptain(com.lanlalin.mgs.teammgr.TeamMember.Builder builderForValue) {
            copyOnWrite();
            ((TeamCreate) this.instance).setCaptain(builderForValue);
            return this;
        }

        public Builder mergeCaptain(TeamMember value) {
            copyOnWrite();
            ((TeamCreate) this.instance).mergeCaptain(value);
            return this;
        }

        public Builder clearCaptain() {
            copyOnWrite();
            ((TeamCreate) this.instance).clearCaptain();
            return this;
        }

        public long getRegionid() {
            return ((TeamCreate) this.instance).getRegionid();
        }

        public Builder setRegionid(long value) {
            copyOnWrite();
            ((TeamCreate) this.instance).setRegionid(value);
            return this;
        }

        public Builder clearRegionid() {
            copyOnWrite();
            ((TeamCreate) this.instance).clearRegionid();
            return this;
        }

        public int getEngineVersion() {
            return ((TeamCreate) this.instance).getEngineVersion();
        }

        public Builder setEngineVersion(int value) {
            copyOnWrite();
            ((TeamCreate) this.instance).setEngineVersion(value);
            return this;
        }

        public Builder clearEngineVersion() {
            copyOnWrite();
            ((TeamCreate) this.instance).clearEngineVersion();
            return this;
        }
    }

    private TeamCreate() {
    }

    public String getGametype() {
        return this.gametype_;
    }

    /**
     * Encodes a new UTF-8 ByteString on each call, because nothing is cached.
     */
    public ByteString getGametypeBytes() {
        return ByteString.copyFromUtf8(this.gametype_);
    }

    private void setGametype(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.gametype_ = value;
    }

    private void clearGametype() {
        // Takes the default instance's value, which is the empty string.
        this.gametype_ = getDefaultInstance().getGametype();
    }

    private void setGametypeBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Invalid UTF-8 is rejected here before decoding, so such bytes never reach gametype_.
        checkByteStringIsUtf8(value);
        this.gametype_ = value.toStringUtf8();
    }

    public boolean hasCaptain() {
        return this.captain_ != null;
    }

    public TeamMember getCaptain() {
        return this.captain_ == null ? TeamMember.getDefaultInstance() : this.captain_;
    }

    private void setCaptain(TeamMember value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.captain_ = value;
    }

    /**
     * There is no explicit null check: a null builder fails with a NullPointerException at the
     * build call.
     */
    private void setCaptain(com.lanlalin.mgs.teammgr.TeamMember.Builder builderForValue) {
        this.captain_ = builderForValue.build();
    }

    /**
     * An unset or default captain is replaced outright by value. Otherwise the two are merged
     * through a TeamMember builder, and buildPartial returns the result.
     */
    private void mergeCaptain(TeamMember value) {
        if (this.captain_ == null || this.captain_ == TeamMember.getDefaultInstance()) {
            this.captain_ = value;
        } else {
            this.captain_ = TeamMember.newBuilder(this.captain_).mergeFrom(value).buildPartial();
        }
    }

    private void clearCaptain() {
        // Goes back to null rather than to the default instance, so hasCaptain becomes false.
        this.captain_ = null;
    }

    public long getRegionid() {
        return this.regionid_;
    }

    private void setRegionid(long value) {
        this.regionid_ = value;
    }

    private void clearRegionid() {
        this.regionid_ = 0;
    }

    public int getEngineVersion() {
        return this.engineVersion_;
    }

    private void setEngineVersion(int value) {
        this.engineVersion_ = value;
    }

    private void clearEngineVersion() {
        this.engineVersion_ = 0;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and only when not at their default. For
        // example, a regionid_ of 0 writes nothing for field 3. A captain set to an empty
        // TeamMember is still written, because only null counts as unset.
        if (!this.gametype_.isEmpty()) {
            output.a(1, getGametype());
        }
        if (this.captain_ != null) {
            output.a(2, getCaptain());
        }
        if (this.regionid_ != 0) {
            output.a(3, this.regionid_);
        }
        if (this.engineVersion_ != 0) {
            output.b(4, this.engineVersion_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Any other value is returned as
        // is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // These are the same default checks as in writeTo, which keeps the computed size in step
        // with the bytes actually written.
        if (!this.gametype_.isEmpty()) {
            size = 0 + CodedOutputStream.b(1, getGametype());
        }
        if (this.captain_ != null) {
            size += CodedOutputStream.c(2, getCaptain());
        }
        if (this.regionid_ != 0) {
            size += CodedOutputStream.f(3, this.regionid_);
        }
        if (this.engineVersion_ != 0) {
            size += CodedOutputStream.h(4, this.engineVersion_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE as the prototype, so
     * the result is a new TeamCreate.
     */
    public static TeamCreate parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamCreate parseFrom(ByteString data, l_2 extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamCreate parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamCreate parseFrom(byte[] data, l_2 extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamCreate parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamCreate parseFrom(InputStream input, l_2 extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited variants read a length prefix before the message bytes, so several messages
     * can follow each other in one stream.
     */
    public static TeamCreate parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamCreate parseDelimitedFrom(InputStream input, l_2 extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamCreate parseFrom(g_2 input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamCreate parseFrom(g_2 input, l_2 extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TeamCreate prototype) {
        // Copies prototype's fields into a fresh builder based on the default. The prototype
        // itself is left unchanged.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single entry point for per-type operations, keyed by MethodToInvoke. Any case not listed
     * throws UnsupportedOperationException.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TeamCreate();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // For each scalar field, the visitor receives whether this message and other hold
                // non-default values, along with both values, and the result is stored back. The
                // captain passes the raw fields, so null stays distinct from a set value.
                j_2 visitor = (j_2) arg0;
                TeamCreate other = (TeamCreate) arg1;
                this.gametype_ = visitor.a(!this.gametype_.isEmpty(), this.gametype_, !other.gametype_.isEmpty(), other.gametype_);
                this.captain_ = visitor.a(this.captain_, other.captain_);
                this.regionid_ = visitor.a(this.regionid_ != 0, this.regionid_, other.regionid_ != 0, other.regionid_);
                this.engineVersion_ = visitor.a(this.engineVersion_ != 0, this.engineVersion_, other.engineVersion_ != 0, other.engineVersion_);
                return this;
            case MERGE_FROM_STREAM:
                l_2 extensionRegistry = (l_2) arg1;
                // The loop runs until tag 0 is read or the default case sets done.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = ((g_2) arg0).a();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (length-delimited).
                            case 10:
                                this.gametype_ = ((g_2) arg0).m();
                                break;
                            // Tag 18 is field 2, length-delimited. If a captain was already read,
                            // it is kept in subBuilder and the newly parsed one is merged into it,
                            // so a repeated field 2 combines with the earlier one instead of
                            // replacing it.
                            case 18:
                                com.lanlalin.mgs.teammgr.TeamMember.Builder subBuilder = null;
                                if (this.captain_ != null) {
                                    subBuilder = this.captain_.toBuilder();
                                }
                                this.captain_ = ((g_2) arg0).a(TeamMember.parser(), extensionRegistry);
                                if (subBuilder == null) {
                                    break;
                                }
                                subBuilder.mergeFrom(this.captain_);
                                this.captain_ = subBuilder.buildPartial();
                                break;
                            // Tag 24 is field 3 as a varint (3 × 8 + 0).
                            case 24:
                                this.regionid_ = ((g_2) arg0).g();
                                break;
                            // Tag 32 is field 4 as a varint (4 × 8 + 0).
                            case 32:
                                this.engineVersion_ = ((g_2) arg0).h();
                                break;
                            default:
                                // Unknown tags go to this call, and a false result ends the loop.
                                if (((g_2) arg0).b(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error carries the partly filled message and is wrapped in an
                        // unchecked exception. A plain IOException is first turned into an
                        // InvalidProtocolBufferException, so both paths give the same cause type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The outer check avoids locking once PARSER is set. The inner check, made under
                // the lock, keeps two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (TeamCreate.class) {
                        if (PARSER == null) {
                            PARSER = new b_2<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TeamCreate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static aa_2<TeamCreate> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // This block runs after DEFAULT_INSTANCE is assigned, because static initializers run in
        // text order and the field comes first.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
