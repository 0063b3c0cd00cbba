/*
 * Abstract Activity base whose lifecycle overrides each call super first and then, if the listener
 * list exists and has entries, iterate over it. onDestroy also marks the activity destroyed and
 * clears the list, so it holds no entries afterwards. HCBaseActivity builds on this class.
 */
package com.daldania.community.ui.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity with Lifecycle.
 *
 */
abstract class LifecycleActivity extends Activity {
    /**
     * True from onDestroy on; no override here resets it.
     */
    private boolean destroyed;
    /** Registered listeners; the lifecycle callbacks iterate them without notifying. */
    private ArrayList<ActivityLifecycleListener> lifecycleListeners;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the flag and list change, keeping the super-first order used
        // by every other callback here.
        super.onDestroy();
        destroyed = true;
        if (lifecycleListeners != null) {
            if (!lifecycleListeners.isEmpty()) {
                for (ActivityLifecycleListener listener : lifecycleListeners) {
                }
            }
            lifecycleListeners.clear();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    /**
     * Runs after onStart only when saved state exists, after super has restored the view state.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // super writes the view state into outState before the listener list is walked.
        super.onSaveInstanceState(outState);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (ActivityLifecycleListener listener : lifecycleListeners) {
            }
        }
    }
}
