/*
 * A Runnable that PushManager.syncTags starts on a new thread when message push is on. It gets the
 * agent's tag manager, calls a() and then a("newsPush") in that order, and prints any exception.
 */
package com.daldania.community.common;

final class TagSyncTask implements Runnable {
    final PushManager manager;

    TagSyncTask(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            com.umeng.message.b.a umTagManager = this.manager.pushAgent.getTagManager();
            umTagManager.a();
            umTagManager.a("newsPush");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
