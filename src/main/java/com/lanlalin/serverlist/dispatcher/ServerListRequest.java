/*
 * Protobuf lite message that carries exactly one of three sub-messages (a list, enter or close
 * request) in a single shared slot tagged by an int case. Reading, writing and sizing all branch
 * on that tag, so the tag and the slot must always change together. Callers change values through
 * the nested Builder. Each Builder mutator copies before it writes and then calls the private
 * setter of the same name on the builder's own instance. Parsing, merging and parser creation all
 * go through dynamicMethod, which the base class calls with a method code. One immutable default
 * instance serves as the empty value, the starting point of every builder and the prototype for
 * every parse.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf type {@code ServerListRequest}
 */
public final class ServerListRequest extends
        GeneratedMessageLite<ServerListRequest, ServerListRequest.Builder> implements
        ServerListRequestOrBuilder2 {
    private ServerListRequest() {
    }

    /**
     * Tag for the alternative that operate holds: 0 none, 1 ListRequest, 2 EnterRequest, 3
     * CloseRequest; every assignment in this class stores one of these four values.
     */
    private int operateCase_ = 0;
    /**
     * Shared slot for the active alternative; each reader casts it according to operateCase_, so
     * storing a value without the matching tag would make those casts fail with
     * ClassCastException.
     */
    private Object operate;

    /**
     * Names the three alternatives plus the unset state, each tied to the wire field number it
     * reports through getNumber.
     */
    public enum OperateCase implements com.google.protobuf.Internal.EnumLite {
        LIST(1),
        ENTER(2),
        CLOSE(3),
        OPERATE_NOT_SET(0);
        private final int value;

        private OperateCase(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static OperateCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a stored tag to its constant; a number outside 0 to 3 gives null rather than an
         * exception.
         */
        public static OperateCase forNumber(int value) {
            switch (value) {
                case 1:
                    return LIST;
                case 2:
                    return ENTER;
                case 3:
                    return CLOSE;
                case 0:
                    return OPERATE_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    @Override
    public OperateCase getOperateCase() {
        // Converts the raw tag on each call; because only 0 to 3 are ever stored here, the result
        // is one of the four constants.
        return OperateCase.forNumber(operateCase_);
    }

    /**
     * Resets tag and slot together, dropping whichever alternative was held.
     */
    private void clearOperate() {
        operateCase_ = 0;
        operate = null;
    }

    public static final int LIST_FIELD_NUMBER = 1;

    /**
     * Returns the held ListRequest only when the tag is 1; with another alternative or none it
     * returns the shared default ListRequest, so the result is never null.
     */
    @Override
    public com.lanlalin.serverlist.dispatcher.ListRequest getList() {
        if (operateCase_ == 1) {
            return (com.lanlalin.serverlist.dispatcher.ListRequest) operate;
        }
        return com.lanlalin.serverlist.dispatcher.ListRequest.getDefaultInstance();
    }

    /**
     * Replaces whatever alternative was held, for example turning an ENTER message into a LIST
     * one; null is rejected before either field changes.
     */
    private void setList(com.lanlalin.serverlist.dispatcher.ListRequest value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate = value;
        operateCase_ = 1;
    }

    /**
     * Stores the built result of the given builder; a null builder fails with a
     * NullPointerException at the build call.
     */
    private void setList(
            com.lanlalin.serverlist.dispatcher.ListRequest.Builder builderForValue) {
        operate = builderForValue.build();
        operateCase_ = 1;
    }

    /**
     * When a non-default ListRequest is already held, the incoming value is merged field by field
     * into a copy of it; otherwise, including when ENTER or CLOSE is held, value simply replaces
     * the slot. The identity check against the default instance avoids a merge into an empty
     * message.
     */
    private void mergeList(com.lanlalin.serverlist.dispatcher.ListRequest value) {
        if (operateCase_ == 1
                && operate != com.lanlalin.serverlist.dispatcher.ListRequest.getDefaultInstance()) {
            operate = com.lanlalin.serverlist.dispatcher.ListRequest.newBuilder((com.lanlalin.serverlist.dispatcher.ListRequest) operate)
                    .mergeFrom(value).buildPartial();
        } else {
            operate = value;
        }
        operateCase_ = 1;
    }

    /**
     * Clears only if the list alternative is the one held; with ENTER or CLOSE set, the message is
     * left unchanged.
     */
    private void clearList() {
        if (operateCase_ == 1) {
            operateCase_ = 0;
            operate = null;
        }
    }

    public static final int ENTER_FIELD_NUMBER = 2;

    @Override
    public com.lanlalin.serverlist.dispatcher.EnterRequest getEnter() {
        if (operateCase_ == 2) {
            return (com.lanlalin.serverlist.dispatcher.EnterRequest) operate;
        }
        return com.lanlalin.serverlist.dispatcher.EnterRequest.getDefaultInstance();
    }

    /**
     * Switches the message to the enter alternative, discarding a held list or close request; null
     * is rejected first.
     */
    private void setEnter(com.lanlalin.serverlist.dispatcher.EnterRequest value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate = value;
        operateCase_ = 2;
    }

    private void setEnter(
            com.lanlalin.serverlist.dispatcher.EnterRequest.Builder builderForValue) {
        operate = builderForValue.build();
        operateCase_ = 2;
    }

    /**
     * Same merge rule as mergeList, keyed on tag 2 and the default EnterRequest.
     */
    private void mergeEnter(com.lanlalin.serverlist.dispatcher.EnterRequest value) {
        if (operateCase_ == 2
                && operate != com.lanlalin.serverlist.dispatcher.EnterRequest.getDefaultInstance()) {
            operate = com.lanlalin.serverlist.dispatcher.EnterRequest.newBuilder((com.lanlalin.serverlist.dispatcher.EnterRequest) operate)
                    .mergeFrom(value).buildPartial();
        } else {
            operate = value;
        }
        operateCase_ = 2;
    }

    /**
     * Leaves a held list or close request untouched.
     */
    private void clearEnter() {
        if (operateCase_ == 2) {
            operateCase_ = 0;
            operate = null;
        }
    }

    public static final int CLOSE_FIELD_NUMBER = 3;

    @Override
    public com.lanlalin.serverlist.dispatcher.CloseRequest getClose() {
        if (operateCase_ == 3) {
            return (com.lanlalin.serverlist.dispatcher.CloseRequest) operate;
        }
        return com.lanlalin.serverlist.dispatcher.CloseRequest.getDefaultInstance();
    }

    private void setClose(com.lanlalin.serverlist.dispatcher.CloseRequest value) {
        if (value == null) {
            throw new NullPointerException();
        }
        operate = value;
        operateCase_ = 3;
    }

    private void setClose(
            com.lanlalin.serverlist.dispatcher.CloseRequest.Builder builderForValue) {
        operate = builderForValue.build();
        operateCase_ = 3;
    }

    /**
     * Same merge rule as mergeList, keyed on tag 3 and the default CloseRequest.
     */
    private void mergeClose(com.lanlalin.serverlist.dispatcher.CloseRequest value) {
        if (operateCase_ == 3
                && operate != com.lanlalin.serverlist.dispatcher.CloseRequest.getDefaultInstance()) {
            operate = com.lanlalin.serverlist.dispatcher.CloseRequest.newBuilder((com.lanlalin.serverlist.dispatcher.CloseRequest) operate)
                    .mergeFrom(value).buildPartial();
        } else {
            operate = value;
        }
        operateCase_ = 3;
    }

    /**
     * Leaves a held list or enter request untouched.
     */
    private void clearClose() {
        if (operateCase_ == 3) {
            operateCase_ = 0;
            operate = null;
        }
    }

    /**
     * Writes at most one field, the one named by operateCase_, under its field number; an unset
     * message writes nothing.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (operateCase_ == 1) {
            output.a(1, (com.lanlalin.serverlist.dispatcher.ListRequest) operate);
        }
        if (operateCase_ == 2) {
            output.a(2, (com.lanlalin.serverlist.dispatcher.EnterRequest) operate);
        }
        if (operateCase_ == 3) {
            output.a(3, (com.lanlalin.serverlist.dispatcher.CloseRequest) operate);
        }
    }

    /**
     * Caches the computed size in memoizedSerializedSize, where -1 marks it as not yet computed;
     * with no alternative set the size is 0.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (operateCase_ == 1) {
            size += com.google.protobuf.CodedOutputStream
                    .c(1, (com.lanlalin.serverlist.dispatcher.ListRequest) operate);
        }
        if (operateCase_ == 2) {
            size += com.google.protobuf.CodedOutputStream
                    .c(2, (com.lanlalin.serverlist.dispatcher.EnterRequest) operate);
        }
        if (operateCase_ == 3) {
            size += com.google.protobuf.CodedOutputStream
                    .c(3, (com.lanlalin.serverlist.dispatcher.CloseRequest) operate);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the base class as the prototype, and the work
     * ends in the MERGE_FROM_STREAM case below; malformed input surfaces as
     * InvalidProtocolBufferException or IOException.
     */
    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited variants expect a varint length prefix before the message bytes, as written by
     * writeDelimitedTo.
     */
    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A fresh builder starts from the default instance, so it has no alternative set.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype onto an empty builder, so the builder begins with the prototype's
     * alternative and contents.
     */
    public static Builder newBuilder(com.lanlalin.serverlist.dispatcher.ServerListRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator first calls copyOnWrite, which gives the builder its own instance so that
     * messages already returned by build are not altered, then delegates to the private method of
     * the same name; getters read the current instance directly.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.lanlalin.serverlist.dispatcher.ServerListRequest, Builder> implements
            com.lanlalin.serverlist.dispatcher.ServerListRequestOrBuilder2 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public OperateCase getOperateCase() {
            return instance.getOperateCase();
        }

        /**
         * Unlike clearList and its siblings, this drops whichever alternative is set.
         */
        public Builder clearOperate() {
            copyOnWrite();
            instance.clearOperate();
            return this;
        }


        @Override
        public com.lanlalin.serverlist.dispatcher.ListRequest getList() {
            return instance.getList();
        }

        public Builder setList(com.lanlalin.serverlist.dispatcher.ListRequest value) {
            copyOnWrite();
            instance.setList(value);
            return this;
        }

        public Builder setList(
                com.lanlalin.serverlist.dispatcher.ListRequest.Builder builderForValue) {
            copyOnWrite();
            instance.setList(builderForValue);
            return this;
        }

        /**
         * Merges into a held list request, or replaces a different alternative, following the
         * message's mergeList rule.
         */
        public Builder mergeList(com.lanlalin.serverlist.dispatcher.ListRequest value) {
            copyOnWrite();
            instance.mergeList(value);
            return this;
        }

        public Builder clearList() {
            copyOnWrite();
            instance.clearList();
            return this;
        }


        @Override
        public com.lanlalin.serverlist.dispatcher.EnterRequest getEnter() {
            return instance.getEnter();
        }

        public Builder setEnter(com.lanlalin.serverlist.dispatcher.EnterRequest value) {
            copyOnWrite();
            instance.setEnter(value);
            return this;
        }

        public Builder setEnter(
                com.lanlalin.serverlist.dispatcher.EnterRequest.Builder builderForValue) {
            copyOnWrite();
            instance.setEnter(builderForValue);
            return this;
        }

        public Builder mergeEnter(com.lanlalin.serverlist.dispatcher.EnterRequest value) {
            copyOnWrite();
            instance.mergeEnter(value);
            return this;
        }

        public Builder clearEnter() {
            copyOnWrite();
            instance.clearEnter();
            return this;
        }


        @Override
        public com.lanlalin.serverlist.dispatcher.CloseRequest getClose() {
            return instance.getClose();
        }

        public Builder setClose(com.lanlalin.serverlist.dispatcher.CloseRequest value) {
            copyOnWrite();
            instance.setClose(value);
            return this;
        }

        public Builder setClose(
                com.lanlalin.serverlist.dispatcher.CloseRequest.Builder builderForValue) {
            copyOnWrite();
            instance.setClose(builderForValue);
            return this;
        }

        public Builder mergeClose(com.lanlalin.serverlist.dispatcher.CloseRequest value) {
            copyOnWrite();
            instance.mergeClose(value);
            return this;
        }

        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
            return this;
        }
    }

    /**
     * Dispatch point the base class calls to create instances and builders, visit, parse, and
     * fetch the default instance or parser; a method code without a case leaves the switch and
     * reaches the UnsupportedOperationException at the end.
     */
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.lanlalin.serverlist.dispatcher.ServerListRequest();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing needs freezing, since the message holds no repeated or map fields.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // For each alternative that other holds, the visitor receives whether this message
            // holds the same one along with both slot values, and its result becomes the new slot
            // content.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.lanlalin.serverlist.dispatcher.ServerListRequest other = (com.lanlalin.serverlist.dispatcher.ServerListRequest) arg1;
                switch (other.getOperateCase()) {
                    case LIST:
                        operate = visitor.i(
                                operateCase_ == 1,
                                operate, other.operate);
                        break;
                    case ENTER:
                        operate = visitor.i(
                                operateCase_ == 2,
                                operate, other.operate);
                        break;
                    case CLOSE:
                        operate = visitor.i(
                                operateCase_ == 3,
                                operate, other.operate);
                        break;
                    // When other has no alternative, the visitor is only told whether this one has
                    // one, and the slot is not assigned.
                    case OPERATE_NOT_SET: {
                        visitor.visitOneofNotSet(
                                operateCase_ != 0);
                        break;
                    }
                }
                // For the merge visitor, the tag follows other whenever other has an alternative:
                // if this held ENTER (2) and other holds LIST (1), the LIST branch above has
                // already replaced the slot and the tag now becomes 1. An unset other leaves the
                // tag alone.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.operateCase_ != 0) {
                        operateCase_ = other.operateCase_;
                    }

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads tags until the end of input, signalled by tag 0, or until skipField
                // returns false.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        // A tag packs field number and wire type as number * 8 + 2 for
                        // length-delimited sub-messages, so field 1 gives 10, field 2 gives 18 and
                        // field 3 gives 26; any other tag is skipped.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // If a list request is already held, the newly read one is merged into
                            // it, so two LIST fields in one stream combine; if another alternative
                            // was held it is replaced, so the last alternative in the stream wins.
                            case 10: {
                                com.lanlalin.serverlist.dispatcher.ListRequest.Builder subBuilder = null;
                                if (operateCase_ == 1) {
                                    subBuilder = ((com.lanlalin.serverlist.dispatcher.ListRequest) operate).toBuilder();
                                }
                                operate =
                                        input.readMessage(com.lanlalin.serverlist.dispatcher.ListRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((com.lanlalin.serverlist.dispatcher.ListRequest) operate);
                                    operate = subBuilder.buildPartial();
                                }
                                operateCase_ = 1;
                                break;
                            }
                            // Same read-and-merge rule for field 2: repeated ENTER fields combine,
                            // and any other held alternative is dropped.
                            case 18: {
                                com.lanlalin.serverlist.dispatcher.EnterRequest.Builder subBuilder = null;
                                if (operateCase_ == 2) {
                                    subBuilder = ((com.lanlalin.serverlist.dispatcher.EnterRequest) operate).toBuilder();
                                }
                                operate =
                                        input.readMessage(com.lanlalin.serverlist.dispatcher.EnterRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((com.lanlalin.serverlist.dispatcher.EnterRequest) operate);
                                    operate = subBuilder.buildPartial();
                                }
                                operateCase_ = 2;
                                break;
                            }
                            // Same read-and-merge rule for field 3, for CloseRequest.
                            case 26: {
                                com.lanlalin.serverlist.dispatcher.CloseRequest.Builder subBuilder = null;
                                if (operateCase_ == 3) {
                                    subBuilder = ((com.lanlalin.serverlist.dispatcher.CloseRequest) operate).toBuilder();
                                }
                                operate =
                                        input.readMessage(com.lanlalin.serverlist.dispatcher.CloseRequest.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((com.lanlalin.serverlist.dispatcher.CloseRequest) operate);
                                    operate = subBuilder.buildPartial();
                                }
                                operateCase_ = 3;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown as unchecked exceptions carrying this partly
                        // filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message text, so both paths attach the unfinished message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM once its loop ends; that case
            // therefore returns the default instance, while the parsed data stays in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates the parser lazily with double-checked locking; PARSER is volatile, so a
                // thread that reads it as non-null also sees a fully built parser, and the second
                // check keeps a second instance from being made.
                if (PARSER == null) {
                    synchronized (com.lanlalin.serverlist.dispatcher.ServerListRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message used as the builder base, the parse prototype and the value of
     * getDefaultInstance.
     */
    private static final com.lanlalin.serverlist.dispatcher.ServerListRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new com.lanlalin.serverlist.dispatcher.ServerListRequest();
        // Frozen before any use so that it can be shared; builders that start from it copy it on
        // their first write instead of changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.lanlalin.serverlist.dispatcher.ServerListRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the GET_PARSER case first fills it.
     */
    private static volatile Parser<com.lanlalin.serverlist.dispatcher.ServerListRequest> PARSER;

    public static Parser<com.lanlalin.serverlist.dispatcher.ServerListRequest> parser() {
        // Reaches the GET_PARSER case through the base class's getParserForType, so every call
        // returns the same lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
