/*
 * Listener with a single hook that asks the implementer to start loading.
 */
package com.daldania.community.ui.view;

public interface ChannelMenuListener {
    public abstract void triggerLoad();
}
