/*
 * Lists the three result codes a PushResponse can carry, each paired with its position in the enum
 * descriptor and its wire number, which are equal here. forNumber maps a wire number to a constant
 * and returns null for any other number, which lets PushResponse's parser keep unknown codes as
 * unknown fields. valueOf maps the other way from a descriptor value, rejecting values of another
 * enum type, and getDescriptor takes the first enum type declared in PushResponse's message
 * descriptor.
 */
package com.umeng.message.proguard;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ResultCode
    implements ProtocolMessageEnum {
    SUCCESS(0, 0),
    INVALID_REQUEST(1, 1),
    SERVER_EXCEPTION(2, 2),
    ;

    public final int getNumber() {
        return value;
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        return PushResponse.getDescriptor().getEnumTypes().get(0);
    }

    private static Internal.EnumLiteMap<ResultCode> VALUE_MAP = new ResultCodeValueMap();

    public static Internal.EnumLiteMap<ResultCode> internalGetValueMap() {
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

    public static ResultCode valueOf(EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else {
            return VALUES[desc.getIndex()];
        }
    }

    /**
     * values() is in declaration order, so valueOf can index it with the descriptor value's
     * position.
     */
    private static final ResultCode[] VALUES = values();

    private final int index;
    private final int value;

    private ResultCode(int index, int value) {
        this.index = index;
        this.value = value;
    }

}
