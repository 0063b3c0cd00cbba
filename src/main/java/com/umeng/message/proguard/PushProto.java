/*
 * Holds the file descriptor plus the message descriptors and field accessor tables that
 * PushPayload and PushResponse read; the static block builds the file descriptor from the embedded
 * descriptor strings, with no dependency files, and hands the result to an assigner.
 */
package com.umeng.message.proguard;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class PushProto {
    static FileDescriptor fileDescriptor;

    static Descriptor payloadDescriptor;
    static FieldAccessorTable payloadFieldTable;
    static Descriptor resultDescriptor;
    static FieldAccessorTable resultFieldTable;

    static {
        String[] descriptorData = {"",
            ""};
        DescriptorAssigner assigner = new DescriptorAssigner();
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }

    public static FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
