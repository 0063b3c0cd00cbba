/*
 * Builds the app's custom dialog. The setters store texts and listeners on this builder. create()
 * inflates the cusdialog layout into a ChannelEditView, shows or hides each button and divider
 * according to which texts are set, and fills in the title and content. Button clicks go through
 * PositiveClickListener, NegativeClickListener and NeutralClickListener. These read this builder's
 * listener fields at click time, so the builder must stay reachable while the dialog is in use.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;

public final class AlertDialogBuilder {
    private String negativeText;
    private String title;
    /**
     * Text for tv_content. When it is non-null it wins over customView, which is then never
     * inserted.
     */
    private String message;
    private String positiveText;
    private String neutralText;
    private View customView;
    private Context context;
    /**
     * Package-private so PositiveClickListener can read it when the button is pressed, not when
     * create() runs.
     */
    DialogInterface.OnClickListener positiveListener;

    /**
     * Read by NegativeClickListener at click time.
     */
    DialogInterface.OnClickListener negativeListener;

    /**
     * Read by NeutralClickListener at click time.
     */
    DialogInterface.OnClickListener neutralListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialogBuilder setDefaultMessage() {
        message = (String) context.getText(R.string.update_nick_warn);
        return this;
    }

    public final AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * A null title makes create() hide both the title block and the title divider.
     */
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

    public final ChannelEditView create() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(
                "layout_inflater"
        );
        ChannelEditView channelEditView = new ChannelEditView(context);
        // Inflated with a null parent, so the width and height come from the LayoutParams passed
        // to addContentView below rather than from the XML root.
        View view = layoutinflater.inflate(R.layout.cusdialog, null);
        channelEditView.addContentView(
                view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        );
        // The three button blocks run in order and later ones override the divider visibility set
        // by earlier ones. For example, with positive and negative set but no neutral: positive
        // hides divider1, negative hides divider2 and shows divider1, and neutral hides its button
        // and divider2. That leaves a single divider between the two buttons.
        if (positiveText != null) {
            ((Button) view.findViewById(R.id.positiveButton)).setText( positiveText );
            // With text but no listener, the button is shown but gets no click handler here.
            if (positiveListener != null) {
                ((Button) view.findViewById(R.id.positiveButton)).setOnClickListener( new PositiveClickListener(this, channelEditView));
            }
            view.findViewById(R.id.iv_btnDivider1).setVisibility(View.GONE);
        } else {
            view.findViewById( R.id.positiveButton).setVisibility( View.GONE );
            view.findViewById( R.id.iv_btnDivider1).setVisibility( View.GONE );
        }
        if (negativeText != null) {
            ((Button) view.findViewById( R.id.negativeButton)).setText( negativeText );
            if (negativeListener != null) {
                ((Button) view.findViewById( R.id.negativeButton)).setOnClickListener( new NegativeClickListener(this, channelEditView));
            }
            view.findViewById( R.id.iv_btnDivider2).setVisibility( View.GONE );
            // This re-shows the view that the positive branch hid.
            view.findViewById( R.id.iv_btnDivider1).setVisibility( View.VISIBLE );
        } else {
            view.findViewById( R.id.negativeButton).setVisibility( View.GONE );
            view.findViewById( R.id.iv_btnDivider1).setVisibility( View.GONE );
        }
        if (neutralText != null) {
            ((Button) view.findViewById( R.id.neutralButton)).setText( neutralText );
            if (neutralListener != null) {
                ((Button) view.findViewById( R.id.neutralButton)).setOnClickListener( new NeutralClickListener(this, channelEditView));
            }
            view.findViewById( R.id.iv_btnDivider2).setVisibility( View.VISIBLE );
        } else {
            view.findViewById( R.id.neutralButton).setVisibility( View.GONE );
            view.findViewById( R.id.iv_btnDivider2).setVisibility( View.GONE );
        }
        // Only one content source is used. The custom view replaces every child of the content
        // container, including tv_content.
        if (message != null) {
            ((TextView) view.findViewById( R.id.tv_content)).setText( message );
        } else
        if (customView != null) {
            ((LinearLayout) view.findViewById( R.id.content)).removeAllViews();
            ((LinearLayout) view.findViewById( R.id.content)).addView( customView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        }
        // A non-null title only sets the text; the title block keeps its layout visibility.
        if (title != null) {
            ((TextView) view.findViewById( R.id.tv_title)).setText( title );
        } else {
            view.findViewById( R.id.cus_title).setVisibility( View.GONE );
            view.findViewById( R.id.iv_titleDivider).setVisibility( View.GONE );
        }
        channelEditView.setContentView( view );
        return channelEditView;
    }
}
