package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Popup shown above a detail screen's bottom bar. Its settings rows (no pictures, night mode, font
 * size) are always there; the feedback rows (not interested, report) appear once a screen asks for
 * them through getController(). Dismissing it, by code or by a touch outside, tells the listener.
 */
public class DetailMenu implements PopupWindow.OnDismissListener {
    private final PopupWindow popup;
    private final PopItemView menuView;
    private final PopItemView controller;
    private MenuDismissListener listener;

    public DetailMenu(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The feedback rows start hidden and sit above the settings rows; only getController
        // reveals them.
        controller = new PopItemView(context, null);
        controller.enableModeTwo();
        controller.setVisibility(View.GONE);
        menuView = new PopItemView(context, null);
        menuView.enableModeOne();
        content.addView(controller);
        content.addView(menuView);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets outside touches dismiss the popup on older platform versions;
        // transparent keeps the rows' own look.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
    }

    /** The settings rows: no pictures, night mode and font size. */
    public PopItemView getMenuView() {
        return menuView;
    }

    /** The feedback rows (not interested, report); asking for them makes them part of the menu. */
    public PopItemView getController() {
        // Visibility is set on every call, even one made only to reach the view.
        controller.setVisibility(View.VISIBLE);
        return controller;
    }

    public void setListener(MenuDismissListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Shows the menu at the bottom of the window, right above the anchor (the bottom bar). */
    public void show(View anchor) {
        // y is measured up from the bottom edge, so the menu clears a bottom bar of the anchor's
        // height.
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight());
    }

    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal; a null listener is allowed.
        if (listener != null) {
            listener.resetButtons();
        }
    }
}
