/*
 * Receives the new checked state of a switch; PushToggles.replyToggle holds one static instance.
 */
package com.daldania.community.common;

public interface SwitchListener {

    void onToggle(boolean checked);

}
