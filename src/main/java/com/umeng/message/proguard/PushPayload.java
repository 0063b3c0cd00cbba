/*
 * Holds a protobuf message with three int32 fields (page number, page size, total) and two string
 * fields (name, description), parsed from the wire by the private constructor and written back by
 * writeTo. Each field has a bit in bitField0_; the has methods test it, and writeTo and
 * getSerializedSize skip any field whose bit is clear, so a field explicitly set to 0 or the empty
 * string is still written. String fields hold a String or a ByteString and switch lazily between
 * them on access. The nested Builder collects values and presence bits and copies both into a new
 * instance in buildPartial, while descriptors and accessor tables come from PushProto.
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
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class PushPayload extends GeneratedMessage {
    /**
     * Shared empty instance built with the constructor that skips initFields; it gets its default
     * values only when the static block at the end of the class runs.
     */
    private static final PushPayload DEFAULT_INSTANCE = new PushPayload(true);
    private static final long serialVersionUID = 0L;
    /**
     * Every static parseFrom and parseDelimitedFrom overload delegates to this parser, and
     * PushResponse passes it to readMessage for its nested payload.
     */
    public static Parser<PushPayload> PARSER = new PushPayloadParser();
    /**
     * Fields whose tags this class does not read, kept so writeTo and getSerializedSize include
     * them again after a parse.
     */
    private final UnknownFieldSet unknownFields;

    /**
     * Reads tags until the input ends. A tag is the field number shifted left three bits plus the
     * wire type, so 8, 16 and 32 are fields 1, 2 and 4 as varints, while 26 (3<<3|2) and 42
     * (5<<3|2) are fields 3 and 5 as length-delimited bytes.
     */
    private PushPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 once the input is exhausted, and case 0 turns that into the
                // end of the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not matched below go into unknownFields; a false return from
                        // parseUnknownField ends the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        // The bit is set even when the value read is 0, so an explicit zero on the
                        // wire stays distinct from an absent field; a repeated tag overwrites the
                        // earlier value.
                        bitField0_ |= 1;
                        pageNumber = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 2;
                        pageSize = input.readInt32();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 4;
                        name = input.readBytes();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 8;
                        total = input.readInt32();
                        break;
                    }
                    case 42: {
                        bitField0_ |= 16;
                        description = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so a caller can see what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Done in finally because unknownFields is final and must be assigned on the throwing
            // paths as well as on success.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    PushPayload(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    /**
     * Called just for DEFAULT_INSTANCE; it sets only the unknown fields and leaves the values to
     * the static block's initFields call.
     */
    private PushPayload(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static final Descriptor getDescriptor() {
        return PushProto.payloadDescriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return PushProto.payloadFieldTable.ensureFieldAccessorsInitialized(PushPayload.class, Builder.class);
    }

    public Parser<PushPayload> getParserForType() {
        return PARSER;
    }

    public static final int PAGE_NUMBER_FIELD_NUMBER = 1;
    /**
     * Presence bits: 1 pageNumber, 2 pageSize, 4 name, 8 total, 16 description.
     */
    int bitField0_;
    int pageNumber;

    /**
     * getPageNumber returns 0 both for an absent field and for an explicit 0, so test this first
     * when the difference matters.
     */
    public final boolean hasPageNumber() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public static final int PAGE_SIZE_FIELD_NUMBER = 2;
    int pageSize;

    public final boolean hasPageSize() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public final int getPageSize() {
        return pageSize;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    Object name;

    public final boolean hasName() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Decodes the bytes as UTF-8 and stores the String back only when the bytes are valid UTF-8;
     * invalid bytes stay a ByteString, so getNameBytes and writeTo still return them unchanged, at
     * the cost of decoding again on every call.
     */
    public final String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                name = s;
            }
            return s;
        }
    }

    public final ByteString getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            // Encodes once and stores the ByteString, so later size and write calls reuse it; a
            // name of "ab" becomes a 2-byte ByteString here.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TOTAL_FIELD_NUMBER = 4;
    int total;

    public final boolean hasTotal() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public final int getTotal() {
        return total;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 5;
    Object description;

    public final boolean hasDescription() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * Same lazy scheme as getName: the decoded String replaces the stored bytes only when they are
     * valid UTF-8.
     */
    public final String getDescription() {
        Object ref = description;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                description = s;
            }
            return s;
        }
    }

    public final ByteString getDescriptionBytes() {
        Object ref = description;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            description = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private void initFields() {
        pageNumber = 0;
        pageSize = 0;
        name = "";
        total = 0;
        description = "";
    }

    private byte memoizedIsInitialized = -1;

    /**
     * No field is required, so the first call records 1 and every call returns true; Builder.build
     * can therefore never fail this check.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes set fields in field-number order, then the unknown fields; getSerializedSize runs
     * first to fill the size cache.
     */
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        // After setPageSize(0) the bytes 16 and 0 are still written for field 2, while a field
        // that was never set writes nothing.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, pageNumber);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, pageSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getNameBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, total);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getDescriptionBytes());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not computed; once set, the size is returned without recounting, so the fields must
     * not change after the first call.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Sums each set field's encoded size plus the unknown fields. With only pageNumber 5 and name
     * "ab" set, computeInt32Size(1, 5) is 2 (tag byte, one varint byte) and computeBytesSize(3,
     * ...) is 4 (tag, length, two bytes), giving 6; a negative int32 takes ten varint bytes, so
     * pageNumber -1 would add 11.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                .computeInt32Size(1, pageNumber);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                .computeInt32Size(2, pageSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                .computeBytesSize(3, getNameBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                .computeInt32Size(4, total);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                .computeBytesSize(5, getDescriptionBytes());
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

    public static PushPayload parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PushPayload parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPayload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static PushPayload parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static PushPayload parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static PushPayload parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static PushPayload parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static PushPayload parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static PushPayload parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static PushPayload parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public final Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder(PushPayload prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * The builder starts with this message's set fields and presence bits; changing it leaves this
     * message as it is.
     */
    public final Builder toBuilder() {
        return newBuilder(this);
    }

    protected Builder newBuilderForType(
        BuilderParent parent) {
        Builder builder = new Builder(parent, (byte) 0);
        return builder;
    }

    public static PushPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final PushPayload getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    /**
     * M and O return toBuilder(), N and P a new empty builder, Q the shared default instance; they
     * differ from the named methods only in declared return type.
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

    private PushPayload(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    PushPayload(GeneratedMessage.Builder builder, byte unused) {
        this(builder);
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Mutable counterpart with its own presence bits; each setter sets its field's bit and calls
     * onChanged, and buildPartial copies values and bits into a new message.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> {
        private int bitField0_;
        private int pageNumber;
        private int pageSize;
        private Object name = "";
        private int total;
        private Object description = "";

        private Builder() {
        }

        Builder(BuilderParent parent, byte unused) {
            super(parent);
        }

        static Builder create() {
            return new Builder();
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return PushProto.payloadFieldTable.ensureFieldAccessorsInitialized(PushPayload.class, Builder.class);
        }

        public final PushPayload getDefaultInstanceForType() {
            return PushPayload.getDefaultInstance();
        }

        public final PushPayload build() {
            PushPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Bits travel with the values, so an unset field stays absent: after only setTotal(3),
         * bitField0_ is 8, hasTotal is true, and hasName is false with getName returning the empty
         * string.
         */
        public final PushPayload buildPartial() {
            PushPayload result = new PushPayload(this, (byte) 0);
            result.pageNumber = pageNumber;
            result.pageSize = pageSize;
            result.name = name;
            result.total = total;
            result.description = description;
            result.bitField0_ = bitField0_;
            onBuilt();
            return result;
        }

        /**
         * Fields set in other overwrite this builder's and unset ones leave it alone: a builder
         * with pageSize 10 merged with a message holding only total 7 ends with pageSize 10 and
         * total 7. The identity check lets the default instance return at once.
         */
        public final Builder mergeFrom(PushPayload other) {
            if (other == PushPayload.getDefaultInstance()) return this;
            if (other.hasPageNumber()) setPageNumber(other.getPageNumber());
            if (other.hasPageSize()) setPageSize(other.getPageSize());
            if (other.hasName()) {
                // The stored String or ByteString is copied as is, not through getName, so a merge
                // does no UTF-8 decoding.
                bitField0_ |= 4;
                name = other.name;
            }
            if (other.hasTotal()) setTotal(other.getTotal());
            if (other.hasDescription()) {
                bitField0_ |= 16;
                description = other.description;
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final Builder setPageNumber(int value) {
            bitField0_ |= 1;
            pageNumber = value;
            onChanged();
            return this;
        }

        public final Builder setPageSize(int value) {
            bitField0_ |= 2;
            pageSize = value;
            onChanged();
            return this;
        }

        public final Builder setName(String value) {
            bitField0_ |= 4;
            name = value;
            onChanged();
            return this;
        }

        public final Builder setTotal(int value) {
            bitField0_ |= 8;
            total = value;
            onChanged();
            return this;
        }

        public final Builder setDescription(String value) {
            bitField0_ |= 16;
            description = value;
            onChanged();
            return this;
        }
    }
}
