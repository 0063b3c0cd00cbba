package com.umeng.message.proguard;

import java.io.IOException;
import java.io.InputStream;

public final class PushResponse extends p implements bn {
    private static final PushResponse DEFAULT_INSTANCE = new PushResponse(true);
    private static final long serialVersionUID = 0L;
    public static b<PushResponse> PARSER = new bh();
    private final aj unknownFields;

    private PushResponse(fc input, ij extensionRegistry) throws s {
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
                        int rawValue = input.m();
                        ResultCode value = ResultCode.forNumber(rawValue);
                        if (value == null) {
                            unknownFields.a(1, rawValue);
                        } else {
                            bitField0_ |= 1;
                            code = value;
                        }
                        break;
                    }
                    case 18: {
                        bitField0_ |= 2;
                        message = input.j();
                        break;
                    }
                    case 26: {
                        bk subBuilder = null;
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                            subBuilder = payload.toBuilder();
                        }
                        payload = input.a(PushPayload.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(payload);
                            payload = subBuilder.i();
                        }
                        bitField0_ |= 4;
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

    PushResponse(fc input, ij extensionRegistry, byte unused) throws s {
        this(input, extensionRegistry);
    }

    private PushResponse(boolean noInit) {
        this.unknownFields = aj.c();
    }

    public static final hr getDescriptor() {
        return PushProto.resultDescriptor;
    }

    protected ix l() {
        return PushProto.resultFieldTable.a(PushResponse.class, bi.class);
    }

    public b<PushResponse> m() {
        return PARSER;
    }

    public static final int RESULT_CODE_FIELD_NUMBER = 1;
    int bitField0_;
    ResultCode code;

    public final boolean hasCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public final ResultCode getCode() {
        return code;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    Object message;

    public final boolean hasMessage() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public final String getMessage() {
        Object ref = message;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ez bs = (ez) ref;
            String s = bs.i();
            if (bs.b()) {
                message = s;
            }
            return s;
        }
    }

    public final ez getMessageBytes() {
        Object ref = message;
        if (ref instanceof String) {
            ez b = ez.b((String) ref);
            message = b;
            return b;
        } else {
            return (ez) ref;
        }
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    PushPayload payload;

    public final boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public final PushPayload getPayload() {
        return payload;
    }

    public final bl getPayloadOrBuilder() {
        return payload;
    }

    private void initFields() {
        code = ResultCode.SUCCESS;
        message = "";
        payload = PushPayload.getDefaultInstance();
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
            output.b(1, code.a());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, getMessageBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.b(3, payload);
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
                .d(1, code.a());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += i
                .c(2, getMessageBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += i
                .d(3, payload);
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

    public static PushResponse parseFrom(
        ez data)
        throws s {
        return PARSER.a(data);
    }

    public static PushResponse parseFrom(
        ez data,
        ij extensionRegistry)
        throws s {
        return PARSER.a(data, extensionRegistry);
    }

    public static PushResponse parseFrom(byte[] data)
        throws s {
        return PARSER.a(data);
    }

    public static PushResponse parseFrom(
        byte[] data,
        ij extensionRegistry)
        throws s {
        return PARSER.a(data, extensionRegistry);
    }

    public static PushResponse parseFrom(InputStream input)
        throws s {
        return PARSER.a(input);
    }

    public static PushResponse parseFrom(
        InputStream input,
        ij extensionRegistry)
        throws s {
        return PARSER.a(input, extensionRegistry);
    }

    public static PushResponse parseDelimitedFrom(InputStream input)
        throws s {
        return PARSER.b(input);
    }

    public static PushResponse parseDelimitedFrom(
        InputStream input,
        ij extensionRegistry)
        throws s {
        return PARSER.b(input, extensionRegistry);
    }

    public static PushResponse parseFrom(fc input)
        throws s {
        return PARSER.a(input);
    }

    public static PushResponse parseFrom(
        fc input,
        ij extensionRegistry)
        throws s {
        return PARSER.a(input, extensionRegistry);
    }

    public static bi newBuilder() {
        return bi.access$2400();
    }

    public static bi newBuilder(PushResponse prototype) {
        return newBuilder().a(prototype);
    }

    public final bi toBuilder() {
        return newBuilder(this);
    }

    protected bi newBuilderForType(
        is parent) {
        bi builder = new bi(parent, (byte) 0);
        return builder;
    }

    public static PushResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final PushResponse getDefaultValue() {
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

    public final bi newBuilderForType() {
        return newBuilder();
    }

    private PushResponse(iq<?> builder) {
        super(builder);
        this.unknownFields = (builder).b_();
    }

    PushResponse(iq builder, byte unused) {
        this(builder);
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

}
