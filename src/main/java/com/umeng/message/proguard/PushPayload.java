package com.umeng.message.proguard;

import java.io.IOException;
import java.io.InputStream;

public final class PushPayload extends p implements bl {
    private static final PushPayload DEFAULT_INSTANCE = new PushPayload(true);
    private static final long serialVersionUID = 0L;
    public static b<PushPayload> PARSER = new bj();
    private final aj unknownFields;

    private PushPayload(fc input, ij extensionRegistry) throws s {
        initFields();
        ak unknownFields = aj.b();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!a(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0_ |= 1;
                        pageNumber = input.m();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 2;
                        pageSize = input.m();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 4;
                        name = input.j();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 8;
                        total = input.m();
                        break;
                    }
                    case 42: {
                        bitField0_ |= 16;
                        description = input.j();
                        break;
                    }
                }
            }
        } catch (s e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new s(e.getMessage()).a(this);
        } finally {
            this.unknownFields = unknownFields.b();
            ad();
        }
    }

    PushPayload(fc input, ij extensionRegistry, byte unused) throws s {
        this(input, extensionRegistry);
    }

    private PushPayload(boolean noInit) {
        this.unknownFields = aj.c();
    }

    public static final hr getDescriptor() {
        return PushProto.payloadDescriptor;
    }

    protected ix l() {
        return PushProto.payloadFieldTable.a(PushPayload.class, bk.class);
    }

    public b<PushPayload> m() {
        return PARSER;
    }

    public static final int FIRST_FIELD_NUMBER = 1;
    int bitField0_;
    int pageNumber;

    public final boolean hasPageNumber() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public static final int SECOND_FIELD_NUMBER = 2;
    int pageSize;

    public final boolean hasPageSize() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public final int getPageSize() {
        return pageSize;
    }

    public static final int THIRD_FIELD_NUMBER = 3;
    Object name;

    public final boolean hasName() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public final String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ez bs = (ez) ref;
            String s = bs.i();
            if (bs.b()) {
                name = s;
            }
            return s;
        }
    }

    public final ez getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            ez b = ez.b((String) ref);
            name = b;
            return b;
        } else {
            return (ez) ref;
        }
    }

    public static final int FOURTH_FIELD_NUMBER = 4;
    int total;

    public final boolean hasTotal() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public final int getTotal() {
        return total;
    }

    public static final int FIFTH_FIELD_NUMBER = 5;
    Object description;

    public final boolean hasDescription() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public final String getDescription() {
        Object ref = description;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ez bs = (ez) ref;
            String s = bs.i();
            if (bs.b()) {
                description = s;
            }
            return s;
        }
    }

    public final ez getDescriptionBytes() {
        Object ref = description;
        if (ref instanceof String) {
            ez b = ez.b((String) ref);
            description = b;
            return b;
        } else {
            return (ez) ref;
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

    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        memoizedIsInitialized = 1;
        return true;
    }

    public final void a(i output) throws IOException {
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, pageNumber);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, pageSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.a(3, getNameBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.a(4, total);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.a(5, getDescriptionBytes());
        }
        b_().a(output);
    }

    private int memoizedSerializedSize = -1;

    public final int d() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += i
                .c(1, pageNumber);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += i
                .c(2, pageSize);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += i
                .c(3, getNameBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += i
                .c(4, total);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += i
                .c(5, getDescriptionBytes());
        }
        size += b_().d();
        memoizedSerializedSize = size;
        return size;
    }

    public final aj b_() {
        return unknownFields;
    }

    @Override
    protected Object I() {
        return super.I();
    }

    public static PushPayload parseFrom(
        ez data)
        throws s {
        return PARSER.a(data);
    }

    public static PushPayload parseFrom(
        ez data,
        ij extensionRegistry)
        throws s {
        return PARSER.a(data, extensionRegistry);
    }

    public static PushPayload parseFrom(byte[] data)
        throws s {
        return PARSER.a(data);
    }

    public static PushPayload parseFrom(
        byte[] data,
        ij extensionRegistry)
        throws s {
        return PARSER.a(data, extensionRegistry);
    }

    public static PushPayload parseFrom(InputStream input)
        throws s {
        return PARSER.a(input);
    }

    public static PushPayload parseFrom(
        InputStream input,
        ij extensionRegistry)
        throws s {
        return PARSER.a(input, extensionRegistry);
    }

    public static PushPayload parseDelimitedFrom(InputStream input)
        throws s {
        return PARSER.b(input);
    }

    public static PushPayload parseDelimitedFrom(
        InputStream input,
        ij extensionRegistry)
        throws s {
        return PARSER.b(input, extensionRegistry);
    }

    public static PushPayload parseFrom(fc input)
        throws s {
        return PARSER.a(input);
    }

    public static PushPayload parseFrom(
        fc input,
        ij extensionRegistry)
        throws s {
        return PARSER.a(input, extensionRegistry);
    }

    public static bk newBuilder() {
        return bk.access$2400();
    }

    public final bk newBuilderForType() {
        return newBuilder();
    }

    public static bk newBuilder(PushPayload prototype) {
        return newBuilder().a(prototype);
    }

    public final bk toBuilder() {
        return newBuilder(this);
    }

    protected bk newBuilderForType(
        is parent) {
        bk builder = new bk(parent, (byte) 0);
        return builder;
    }

    public static PushPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final PushPayload getDefaultValue() {
        return DEFAULT_INSTANCE;
    }

    public final jz M() {
        return toBuilder();
    }

    public final jz N() {
        return newBuilderForType();
    }

    public final kb O() {
        return toBuilder();
    }

    public final kb P() {
        return newBuilderForType();
    }

    public final ka Q() {
        return getDefaultValue();
    }

    public final jy R() {
        return getDefaultValue();
    }

    protected jz b(is parent) {
        return newBuilderForType(parent);
    }

    private PushPayload(iq<?> builder) {
        super(builder);
        this.unknownFields = (builder).b_();
    }

    PushPayload(iq builder, byte unused) {
        this(builder);
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

}
