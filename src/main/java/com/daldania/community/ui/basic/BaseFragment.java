/*
 * Base fragment that gives subclasses resource, string and toast helpers which return an empty
 * string or null, or do nothing, while the fragment is not added to an activity. The title bar is
 * built from the fragment's own view in onViewCreated, with a light back image, and dropped in
 * onDestroyView, so setTitle only has an effect between those two calls. Each lifecycle override
 * calls super first and then walks the listener list when it is non-null and non-empty; onDestroy
 * also marks the fragment destroyed and empties the list. Toast helpers forward to the host, which
 * must be a BaseFragmentActivity.
 */
package com.daldania.community.ui.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.daldania.community.R;
import com.melverel.healthlibrary.view.TitleBar;

import java.util.ArrayList;

/**
 * BaseFragment.
 *
 */
@SuppressLint("ValidFragment")
class BaseFragment extends Fragment {
    /**
     * Built in onViewCreated from the fragment's own view and dropped with that view. It stays null
     * until then, so setTitle does nothing before that point.
     */
    protected TitleBar titleBar;
    /**
     * Becomes true in onDestroy; nothing here sets it back.
     */
    private boolean destroyed;
    /** Registered listeners; the lifecycle callbacks iterate them without notifying. */
    private ArrayList<FragmentLifecycleListener> lifecycleListeners;

    /**
     * Needs both isAdded and a live titleBar; otherwise the text is dropped, not kept for a later
     * view.
     */
    protected final void setTitle(String strTitle) {
        if (isAdded() && titleBar != null) {
            titleBar.setCenter(strTitle, null);
        }
    }

    /**
     * Resolves the id through Fragment.getString, then passes the text through setTitle's checks.
     */
    protected final void setTitleRes(final int resId) {
        setTitle(getString(resId));
    }

    /**
     * The isAdded check keeps getResources from being reached while detached; callers then get an
     * empty string instead of the resource text.
     */
    public String getStringRes(int resId) {
        if (!isAdded()) {
            return "";
        }
        return getResources().getString(resId);
    }

    /**
     * Casts the host to BaseFragmentActivity, so any other host activity throws
     * ClassCastException; a detached fragment shows nothing.
     */
    public void showToast(CharSequence text) {
        if (isAdded()) {
            ((BaseFragmentActivity)getActivity()).showToast(text);
        }

    };

    /**
     * Same isAdded rule and host cast as showToast, with the text looked up by the host.
     */
    public void showToastRes(final int resId) {
        if (isAdded()) {
            ((BaseFragmentActivity)getActivity()).showToastRes(resId);
        }
    };

    /**
     * The count fills the resource's format argument, so a resource "%d items" with count 3 gives
     * "3 items"; detached fragments get an empty string.
     */
    public String getFormattedString(int resId, int count) {
        if (!isAdded()) {
            return "";
        }
        return getResources().getString(resId, count);
    }

    /**
     * Same as the int overload but fills the format argument with a string, such as "%s joined"
     * with "Ann" giving "Ann joined".
     */
    public String getFormattedString(int resId, String str) {
        if (!isAdded()) {
            return "";
        }
        return getResources().getString(resId, str);
    }

    /**
     * Returns null rather than reaching getResources when not added, so callers must check the
     * result before use.
     */
    public Drawable getDrawableRes(int resId) {
        if (!isAdded()) {
            return null;
        }
        return getResources().getDrawable(resId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set and the list emptied only after super.onDestroy, so no entries survive
        // the fragment.
        super.onDestroy();
        destroyed = true;
        if (lifecycleListeners != null) {
            if (!lifecycleListeners.isEmpty()) {
                for (FragmentLifecycleListener listener : lifecycleListeners) {
                }
            }
            lifecycleListeners.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar wraps the view that is being torn down, so keeping it would point setTitle at a
        // discarded view.
        titleBar = null;
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView drops the bar of an earlier view, so a recreated view gets its own.
        if (titleBar == null) {
            // The bar is built over the fragment's own view, and its left button is switched on
            // with the light back image.
            titleBar = new TitleBar(getActivity(), view);
            titleBar.switchLeftButton(true);
            titleBar.setLeftImgButton(R.drawable.btn_title_back_light, R.drawable.btn_title_back_bg, null);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
            }
        }
    }

}
