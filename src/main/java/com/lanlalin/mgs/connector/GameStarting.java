/*
 * Protocol-buffer lite message with a single int32 field, gamestatus, as field 1. A message is
 * immutable once made. The Builder first copies its wrapped instance on write and then changes it
 * through the message's private setters. The static parseFrom overloads hand work to the lite
 * runtime with DEFAULT_INSTANCE as the prototype, and the runtime then calls back into
 * dynamicMethod for parsing, merging, building and the parser. A zero status is never written, so
 * a zero status and a missing one read back the same.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class GameStarting extends GeneratedMessageLite<GameStarting, GameStarting.Builder>
        implements GameStartingOrBuilder {
    public static final int GAMESTATUS_FIELD_NUMBER = 1;
    /**
     * Shared empty message that serves as the prototype for parsing and for new builders.
     */
    private static final GameStarting DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER. It is volatile so that double-checked locking hands other
     * threads a fully built parser.
     */
    private static volatile Parser<GameStarting> PARSER;
    private int gamestatus_;

    static {
        GameStarting defaultInstance = new GameStarting();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen right after construction so the shared default can never be changed.
        defaultInstance.makeImmutable();
    }

    private GameStarting() {
    }

    public static GameStarting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GameStarting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static GameStarting parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameStarting parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GameStarting parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameStarting parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GameStarting parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GameStarting parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GameStarting parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GameStarting parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GameStarting parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GameStarting parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GameStarting prototype) {
        // Starts from the default and merges in the prototype. Per VISIT, a merge copies
        // gamestatus only when it is nonzero.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public int getGamestatus() {
        return this.gamestatus_;
    }

    /**
     * Private, so only the Builder can change a message, and it does so after copyOnWrite.
     */
    private void setGamestatus(int value) {
        this.gamestatus_ = value;
    }

    private void clearGamestatus() {
        this.gamestatus_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Zero is the default and is skipped, so a message with status 0 serializes to zero bytes.
        if (this.gamestatus_ != 0) {
            output.writeInt32(1, this.gamestatus_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size is not computed yet, and the result is cached in
        // memoizedSerializedSize. Example: status 5 takes 1 tag byte plus 1 value byte, so 2; a
        // negative status is encoded as a 10-byte varint, giving 11.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (this.gamestatus_ != 0) {
            i = 0 + CodedOutputStream.computeInt32Size(1, this.gamestatus_);
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GameStarting();
            case IS_INITIALIZED:
                // There are no required fields, so this always returns a non-null value, which the
                // runtime reads as initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated or nested fields to freeze, so nothing is done.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GameStarting other = (GameStarting) arg1;
                // The nonzero checks act as presence flags. In a merge, other's value replaces
                // this one only when it is nonzero. Example: this 3 and other 0 keeps 3, while
                // other 7 gives 7.
                this.gamestatus_ = visitor.visitInt(this.gamestatus_ != 0, this.gamestatus_,
                        other.gamestatus_ != 0, other.gamestatus_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Fields are read into this instance until end of input. Afterwards the case
                // returns the default instance, and the parsed values stay in this.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 with the varint wire type, computed as 1<<3 | 0, and
                        // tag 0 marks end of input. A repeated field 1 keeps the last value.
                        // Unknown fields are skipped, and skipField returning false ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.gamestatus_ = input.readInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked, carrying the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
            }
            // falls through
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking, so only one parser is created even when threads race.
                if (PARSER == null) {
                    synchronized (GameStarting.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each mutator calls copyOnWrite first, so a message already returned by build() stays
     * unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GameStarting, Builder>
            implements GameStartingOrBuilder {
        private Builder() {
            // Wraps the default instance at first. copyOnWrite swaps in a mutable copy before the
            // first change.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getGamestatus() {
            return this.instance.getGamestatus();
        }

        public Builder setGamestatus(int value) {
            copyOnWrite();
            this.instance.setGamestatus(value);
            return this;
        }

        public Builder clearGamestatus() {
            copyOnWrite();
            this.instance.clearGamestatus();
            return this;
        }
    }
}
