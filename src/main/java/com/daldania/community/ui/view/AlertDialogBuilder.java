package com.daldania.community.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a ChannelEditView from one inflated layout. Each create() call inflates a new layout and
 * returns a new dialog.
 */
public final class AlertDialogBuilder {
    private String negativeText;
    private String title;
    private String message;
    private String positiveText;
    private String neutralText;
    private View customView;
    private Context context;
    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    DialogInterface.OnClickListener neutralListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialogBuilder setDefaultMessage() {
        // This cast requires the resource text to be a plain String.
        message = (String) context.getText(0x7f0900c6);
        return this;
    }

    public final AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null text hides the button. A text without a listener shows a button that does nothing
     * when clicked.
     */
    public final AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public final AlertDialogBuilder clearTitle() {
        title = null;
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(String text,
                                                      DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * The blocks run in order positive, negative, neutral, so later blocks override visibilities
     * set on shared views by earlier ones.
     */
    public final ChannelEditView create() {
        // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(
                "layout_inflater"
        );
        ChannelEditView channelEditView = new ChannelEditView(context);
        View view = layoutinflater.inflate(0x7f03001c, null);
        channelEditView.addContentView(
                view, new LinearLayout.LayoutParams(-1, -2)
        );
        if (positiveText != null) {
            ((Button) view.findViewById(0x7f05005f)).setText( positiveText );
            if (positiveListener != null) {
                ((Button) view.findViewById(0x7f05005f)).setOnClickListener( new PositiveClickListener(this, channelEditView));
            }
            view.findViewById(0x7f050060).setVisibility(8);
        } else {
            view.findViewById( 0x7f05005f).setVisibility( 8 );
            view.findViewById( 0x7f050060).setVisibility( 8 );
        }
        if (negativeText != null) {
            ((Button) view.findViewById( 0x7f050061)).setText( negativeText );
            if (negativeListener != null) {
                ((Button) view.findViewById( 0x7f050061)).setOnClickListener( new NegativeClickListener(this, channelEditView));
            }
            view.findViewById( 0x7f050062).setVisibility( 8 );
            // Visibility 0 is VISIBLE and 8 is GONE. This re-shows the view that the positive
            // branch hid.
            view.findViewById( 0x7f050060).setVisibility( 0 );
        } else {
            view.findViewById( 0x7f050061).setVisibility( 8 );
            view.findViewById( 0x7f050060).setVisibility( 8 );
        }
        if (neutralText != null) {
            ((Button) view.findViewById( 0x7f050063)).setText( neutralText );
            if (neutralListener != null) {
                ((Button) view.findViewById( 0x7f050063)).setOnClickListener( new NeutralClickListener(this, channelEditView));
            }
            view.findViewById( 0x7f050062).setVisibility( 0 );
        } else {
            view.findViewById( 0x7f050063).setVisibility( 8 );
            view.findViewById( 0x7f050062).setVisibility( 8 );
        }
        // A message takes precedence. The custom view is used only when the message is null.
        if (message != null) {
            ((TextView) view.findViewById( 0x7f05005e)).setText( message );
        } else
        if (customView != null) {
            ((LinearLayout) view.findViewById( 0x7f05005d)).removeAllViews();
            ((LinearLayout) view.findViewById( 0x7f05005d)).addView( customView, new LinearLayout.LayoutParams( -1, -2 ) );
        }
        // With no title, both title-area views are hidden.
        if (title != null) {
            ((TextView) view.findViewById( 0x7f05005b)).setText( title );
        } else {
            view.findViewById( 0x7f05005a).setVisibility( 8 );
            view.findViewById( 0x7f05005c).setVisibility( 8 );
        }
        channelEditView.setContentView( view );
        return channelEditView;
    }
}
