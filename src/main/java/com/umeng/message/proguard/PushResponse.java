/*
 * Holds a protobuf response with a ResultCode, a text message and a nested PushPayload, parsing
 * and writing them the way PushPayload handles its own fields. Bits 1, 2 and 4 of bitField0_ mark
 * code, message and payload as present, and only present fields are sized and written. An enum
 * number with no ResultCode constant is kept among the unknown fields instead of being dropped,
 * and a payload met twice on the wire, or merged in through the Builder, is combined field by
 * field with the earlier one. Descriptors come from PushProto, and ResultCode takes its enum
 * descriptor from this message's.
 */
package com.umeng.message.proguard;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class PushResponse extends GeneratedMessage {
    private static final PushResponse DEFAULT_INSTANCE = new PushResponse(true);
    private static final long serialVersionUID = 0L;
    public static Parser<PushResponse> PARSER = new PushResponseParser();
    private final UnknownFieldSet unknownFields;

    /**
     * Tag 8 is field 1 as a varint enum, 18 (2<<3|2) field 2 as length-delimited bytes, and 26
     * (3<<3|2) field 3 as a length-delimited embedded message.
     */
    private PushResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults first, so an absent code reads as SUCCESS, message as the empty string and
        // payload as PushPayload's default instance.
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // For raw value 7, forNumber returns null, so 7 goes into unknownFields as
                        // varint field 1; bit 1 stays clear, getCode still returns SUCCESS, and
                        // writeTo later emits 7 again through the unknown fields.
                        int rawValue = input.readEnum();
                        ResultCode value = ResultCode.forNumber(rawValue);
                        if (value == null) {
                            unknownFields.mergeVarintField(1, rawValue);
                        } else {
                            bitField0_ |= 1;
                            code = value;
                        }
                        break;
                    }
                    case 18: {
                        bitField0_ |= 2;
                        message = input.readBytes();
                        break;
                    }
                    case 26: {
                        // If a payload was already read, the new one is merged into it rather than
                        // replacing it: a first payload with pageNumber 1 and name "a" followed by
                        // one with pageNumber 2 yields pageNumber 2 and name "a".
                        PushPayload.Builder subBuilder = null;
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                            subBuilder = payload.toBuilder();
                        }
                        // readMessage reads the length prefix and lets PushPayload.PARSER parse
                        // exactly that many bytes.
                        payload = input.readMessage(PushPayload.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(payload);
                            payload = subBuilder.buildPartial();
                        }
                        // Set after the merge check, so the first occurrence takes the plain path
                        // with no builder.
                        bitField0_ |= 4;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Assigned in finally so the final field is set whether parsing succeeds or throws.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    PushResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    private PushResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static final Descriptor getDescriptor() {
        return PushProto.resultDescriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return PushProto.resultFieldTable.ensureFieldAccessorsInitialized(PushResponse.class, Builder.class);
    }

    public Parser<PushResponse> getParserForType() {
        return PARSER;
    }

    public static final int RESULT_CODE_FIELD_NUMBER = 1;
    /**
     * Presence bits: 1 code, 2 message, 4 payload.
     */
    int bitField0_;
    ResultCode code;

    public final boolean hasCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns SUCCESS when the field is absent, because that is the default, so use hasCode to
     * tell an explicit SUCCESS apart.
     */
    public final ResultCode getCode() {
        return code;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    Object message;

    public final boolean hasMessage() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Decodes lazily and stores the String back only for valid UTF-8, leaving invalid bytes intact
     * for getMessageBytes and writeTo.
     */
    public final String getMessage() {
        Object ref = message;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                message = s;
            }
            return s;
        }
    }

    public final ByteString getMessageBytes() {
        Object ref = message;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            message = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    /**
     * Defaults to PushPayload's default instance, so while bit 4 is clear getPayload returns an
     * empty payload rather than null.
     */
    PushPayload payload;

    public final boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public final PushPayload getPayload() {
        return payload;
    }

    /**
     * Returns the stored payload message itself, which satisfies MessageOrBuilder since this class
     * keeps no payload builder.
     */
    public final MessageOrBuilder getPayloadOrBuilder() {
        return payload;
    }

    private void initFields() {
        code = ResultCode.SUCCESS;
        message = "";
        payload = PushPayload.getDefaultInstance();
    }

    private byte memoizedIsInitialized = -1;

    /**
     * No field is required here or in PushPayload, so nothing is checked and every call returns
     * true.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * getSerializedSize runs first so sizes are cached, including the payload's through
     * computeMessageSize, before writeMessage writes the payload's length prefix.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // The enum goes out as its number, so an explicitly set SUCCESS is still written as 0.
            output.writeEnum(1, code.getNumber());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getMessageBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeMessage(3, payload);
        }
        getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    /**
     * Example: code INVALID_REQUEST gives computeEnumSize(1, 1) = 2, message "ok" gives
     * computeBytesSize = 4 (tag, length, two bytes), and a payload holding only pageNumber 5 has
     * size 2, so computeMessageSize adds tag and length for 4; the total is 10.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                .computeEnumSize(1, code.getNumber());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                .computeBytesSize(2, getMessageBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                .computeMessageSize(3, payload);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static PushResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PushResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PushResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushResponse parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static PushResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static PushResponse parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static PushResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static PushResponse parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static PushResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(PushResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final Builder toBuilder() {
        return newBuilder(this);
    }

    protected Builder newBuilderForType(
        BuilderParent parent) {
        Builder builder = new Builder(parent, (byte) 0);
        return builder;
    }

    public static PushResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final PushResponse getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    /**
     * M and O return toBuilder(), N and P a new empty builder, Q the default instance, each under
     * a different declared return type.
     */
    public final Message.Builder M() {
        return toBuilder();
    }

    public final Message.Builder N() {
        return newBuilderForType();
    }

    public final MessageLite.Builder O() {
        return toBuilder();
    }

    public final MessageLite.Builder P() {
        return newBuilderForType();
    }

    public final MessageLite Q() {
        return getDefaultValue();
    }

    public final Message getDefaultInstanceForType() {
        return getDefaultValue();
    }

    protected Message.Builder b(BuilderParent parent) {
        return newBuilderForType(parent);
    }

    public final Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Takes only the unknown fields from the builder; buildPartial assigns the values and presence
     * bits right after.
     */
    private PushResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    PushResponse(GeneratedMessage.Builder builder, byte unused) {
        this(builder);
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Mutable counterpart with its own presence bits and the same defaults as initFields; setters
     * set a bit and call onChanged.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        private int bitField0_;
        private ResultCode code = ResultCode.SUCCESS;
        private Object message = "";
        private PushPayload payload = PushPayload.getDefaultInstance();

        private Builder() {
        }

        Builder(BuilderParent parent, byte unused) {
            super(parent);
        }

        static Builder create() {
            return new Builder();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PushProto.resultFieldTable.ensureFieldAccessorsInitialized(PushResponse.class, Builder.class);
        }

        public final PushResponse getDefaultInstanceForType() {
            return PushResponse.getDefaultInstance();
        }

        public final PushResponse build() {
            PushResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The payload reference is shared with the builder, not copied.
         */
        public final PushResponse buildPartial() {
            PushResponse result = new PushResponse(this, (byte) 0);
            result.code = code;
            result.message = message;
            result.payload = payload;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        /**
         * A set code or message in other overwrites this builder's. For the payload, a builder
         * holding pageSize 10 merged with a payload holding only total 7 ends with a new payload
         * having pageSize 10 and total 7.
         */
        public final Builder mergeFrom(PushResponse other) {
            if (other == PushResponse.getDefaultInstance()) return this;
            if (other.hasCode()) setCode(other.getCode());
            if (other.hasMessage()) {
                bitField0_ |= 2;
                message = other.message;
            }
            if (other.hasPayload()) {
                // Merges only when this builder already has a payload; otherwise it takes other's
                // payload reference directly.
                if ((bitField0_ & 4) == 4) {
                    payload = PushPayload.newBuilder(payload).mergeFrom(other.getPayload()).buildPartial();
                } else {
                    payload = other.getPayload();
                }
                bitField0_ |= 4;
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder setCode(ResultCode value) {
            bitField0_ |= 1;
            code = value;
            onChanged();
            return this;
        }

        public final Builder setMessage(String value) {
            bitField0_ |= 2;
            message = value;
            onChanged();
            return this;
        }

        /**
         * Replaces the whole payload without merging, unlike mergeFrom.
         */
        public final Builder setPayload(PushPayload value) {
            bitField0_ |= 4;
            payload = value;
            onChanged();
            return this;
        }
    }
}
