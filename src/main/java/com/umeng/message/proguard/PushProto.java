package com.umeng.message.proguard;

public final class PushProto {
    static hy fileDescriptor;

    static hr payloadDescriptor;
    static ix payloadFieldTable;
    static hr resultDescriptor;
    static ix resultFieldTable;

    static {
        String[] descriptorData = {"",
            ""};
        bg assigner = new bg();
        hy.a(descriptorData, new hy[0], assigner);
    }

    public static hy getFileDescriptor() {
        return fileDescriptor;
    }
}
