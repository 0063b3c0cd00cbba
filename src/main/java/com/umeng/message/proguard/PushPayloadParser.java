/*
 * Protobuf parser for PushPayload. Each call builds a new message straight from the coded input
 * through PushPayload's stream constructor, and AbstractParser supplies the parseFrom variants on
 * top of parsePartialFrom.
 */
package com.umeng.message.proguard;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PushPayloadParser extends AbstractParser<PushPayload> {
    public PushPayload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new PushPayload(input, extensionRegistry, (byte) 0);
    }
}
