/*
 * Receives the new checked state of a toggle; PushToggles.messageToggle holds one static instance.
 */
package com.daldania.community.common;

public interface ToggleListener {

    void onToggle(boolean checked);

}
