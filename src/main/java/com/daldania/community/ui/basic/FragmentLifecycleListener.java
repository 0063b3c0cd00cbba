package com.daldania.community.ui.basic;

/**
 * Listener kept by BaseFragment for its lifecycle callbacks.
 */
interface FragmentLifecycleListener {
}
