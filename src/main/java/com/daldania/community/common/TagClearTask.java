/*
 * A Runnable that PushManager.syncTags starts on a new thread when message push is off. It calls
 * the tag manager it was given and prints any exception, so the exception does not escape the
 * thread.
 */
package com.daldania.community.common;

final class TagClearTask implements Runnable {
    final PushManager manager;

    private final com.umeng.message.b.a tagManager;

    TagClearTask(PushManager manager, com.umeng.message.b.a tagManager) {
        this.manager = manager;
        this.tagManager = tagManager;
    }

    @Override
    public final void run() {
        try {
            this.tagManager.a();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
