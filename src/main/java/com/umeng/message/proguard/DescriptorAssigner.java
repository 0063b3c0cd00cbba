/*
 * Takes the built protobuf file descriptor and keeps it in PushProto's static field. Returning
 * null tells protobuf there are no extensions to register.
 */
package com.umeng.message.proguard;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorAssigner implements FileDescriptor.InternalDescriptorAssigner {
    public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        PushProto.fileDescriptor = root;
        return null;
    }
}
