/*
 * Maps a wire number to its ResultCode constant for protobuf's enum lookup by delegating to
 * ResultCode.forNumber.
 */
package com.umeng.message.proguard;

import com.google.protobuf.Internal;

final class ResultCodeValueMap implements Internal.EnumLiteMap<ResultCode> {
    public ResultCode findValueByNumber(int number) {
        return ResultCode.forNumber(number);
    }
}
