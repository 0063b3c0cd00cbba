package com.umeng.message.proguard;

public enum ResultCode
    implements c {
    SUCCESS(0, 0),
    INVALID_REQUEST(1, 1),
    SERVER_EXCEPTION(2, 2),
    ;

    public final int a() {
        return value;
    }

    public final hx getValueDescriptor() {
        return (hx) getDescriptor().d().get(index);
    }

    public final hw getDescriptorForType() {
        return getDescriptor();
    }

    public static final hw getDescriptor() {
        return (hw) PushResponse.getDescriptor().h().get(0);
    }

    private static jq<ResultCode> VALUE_MAP = new bm();

    public static jq<ResultCode> internalGetValueMap() {
        return VALUE_MAP;
    }

    public static final int SUCCESS_VALUE = 0;
    public static final int INVALID_REQUEST_VALUE = 1;
    public static final int SERVER_EXCEPTION_VALUE = 2;
    public static ResultCode forNumber(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return INVALID_REQUEST;
            case 2:
                return SERVER_EXCEPTION;
        }
        return null;
    }

    public static ResultCode valueOf(hx desc) {
        if (desc.e() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else {
            return VALUES[desc.d()];
        }
    }

    private static final ResultCode[] VALUES = values();

    private final int index;
    private final int value;

    private ResultCode(int index, int value) {
        this.index = index;
        this.value = value;
    }

}
