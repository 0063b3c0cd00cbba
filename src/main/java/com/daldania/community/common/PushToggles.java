package com.daldania.community.common;

/**
 * Shared static listener slots. Each stays null until something assigns it, so callers must check
 * before use.
 */
public final class PushToggles {

    public static ToggleListener messageToggle;
    public static SwitchListener replyToggle;

}
