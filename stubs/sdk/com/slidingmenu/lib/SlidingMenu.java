/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib.SlidingMenu), under the short method
 * names the app calls. A small working replacement: a FrameLayout that takes the activity's
 * content, keeps the menu view behind it and slides the content aside to show the menu.
 *   a(activity, style)  attach: 1 wraps the activity's content view, 0 the whole window
 *   a(layoutId)         inflate the menu layout behind the content
 *   e() toggle; f() close (show the content); g() whether the menu shows
 *   a(k)                the listener told when the menu has opened
 *   b(side)             0 menu on the left (content slides right), 1 on the right
 *   c(mode), d(mode)    touch mode of the content, of the menu: 2 means none. While the menu
 *                       shows, a tap on the content closes it unless the content's mode is 2;
 *                       with the menu's mode 2 touches on the menu are dropped. (Opening by a
 *                       swipe is not played: the app opens the menu through e().)
 *   c(fade)             whether the menu fades in as it opens
 *   i()                 take the content strip left in view from the app's dimension
 *                       "slidingmenu_offset" (default 60dp)
 *   j()                 the menu follows the content, sliding in from a third of its width
 *   k()                 a shadow at the content's edge
 * findViewById (a View's own) finds the menu's views.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout menu;
    private View content;
    private k listener;
    private int side;
    private int contentTouch;
    private int menuTouch;
    private int offset;
    private boolean fade = true;
    private boolean follow;
    private boolean shadow;
    private boolean showing;

    public SlidingMenu(Activity activity) {
        super(activity);
        menu = new FrameLayout(activity);
        menu.setVisibility(INVISIBLE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        offset = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void a(Activity activity, int style) {
        ViewGroup parent = (ViewGroup) (style == 0 ? activity.getWindow().getDecorView()
                : activity.findViewById(android.R.id.content));
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void a(int layoutId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, menu, true);
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void b(int side) {
        this.side = side;
    }

    public void c(int touchMode) {
        contentTouch = touchMode;
    }

    public void d(int touchMode) {
        menuTouch = touchMode;
    }

    public void c(boolean fade) {
        this.fade = fade;
    }

    public void i() {
        int id = getResources().getIdentifier("slidingmenu_offset", "dimen", getContext().getPackageName());
        if (id != 0) {
            offset = getResources().getDimensionPixelSize(id);
        }
    }

    public void j() {
        follow = true;
    }

    public void k() {
        shadow = true;
    }

    public boolean g() {
        return showing;
    }

    public void e() {
        slide(!showing);
    }

    public void f() {
        slide(false);
    }

    private void slide(final boolean show) {
        float distance = (getWidth() - offset) * (side == 1 ? -1 : 1);
        if (show && !showing) {
            menu.setAlpha(fade ? 0f : 1f);
            menu.setTranslationX(follow ? -distance / 3 : 0);
            content.setElevation(shadow ? 8 * getResources().getDisplayMetrics().density : 0);
        }
        showing = show;
        menu.setVisibility(VISIBLE);
        menu.animate().alpha(show || !fade ? 1f : 0f).translationX(show || !follow ? 0 : -distance / 3)
                .setDuration(250);
        content.animate().translationX(show ? distance : 0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!showing) {
                    menu.setVisibility(INVISIBLE);
                } else if (show && listener != null) {
                    listener.onOpened();
                }
            }
        });
    }

    private boolean onContent(MotionEvent ev) {
        float left = content.getLeft() + content.getTranslationX();
        return ev.getX() >= left && ev.getX() < left + content.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        params.width = MeasureSpec.getSize(widthMeasureSpec) - offset;
        params.gravity = side == 1 ? Gravity.RIGHT : Gravity.LEFT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return showing && (onContent(ev) ? contentTouch != 2 : menuTouch == 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showing && ev.getActionMasked() == MotionEvent.ACTION_UP && onContent(ev)) {
            f();
        }
        return showing;
    }
}
