package com.daldania.community.ui.basic;

/**
 * Listener kept by the activity base classes for their lifecycle callbacks.
 */
interface ActivityLifecycleListener {
}
