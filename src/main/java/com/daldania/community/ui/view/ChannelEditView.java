/*
 * Dialog with the cus_dialog style whose window is sized on every show: 280 dp wide, converted to
 * pixels, with wrap-content height.
 */
package com.daldania.community.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.daldania.community.R;
import com.melverel.healthlibrary.util.DensityUtil;

public final class ChannelEditView extends Dialog {
    private Context context;

    public ChannelEditView(Context context) {
        super(context, R.style.cus_dialog);
        this.context = context;
    }

    @Override
    public final void show() {
        super.show();
        // Applied after super.show() on each show. The value -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        getWindow().setLayout(DensityUtil.dip2px(280F, context), -2);
    }
}
