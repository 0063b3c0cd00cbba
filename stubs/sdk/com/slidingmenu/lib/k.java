/*
 * Stand-in for the SlidingMenu library's listener interface, under the short name the app
 * implements (com.slidingmenu.lib.k): SlidingMenu.a(k) registers it, and it is told when the
 * menu has opened.
 */
package com.slidingmenu.lib;

public interface k {
    void onOpened();
}
