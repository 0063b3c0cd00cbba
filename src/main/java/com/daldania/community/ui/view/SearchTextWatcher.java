package com.daldania.community.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches the clear-button icon on emptiness and forwards every change to the search listener.
 */
final class SearchTextWatcher implements TextWatcher {
    final EditTextView editView;
    private CharSequence lastText;

    SearchTextWatcher(EditTextView editTextView) {
        this.editView = editTextView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This relies on onTextChanged having stored the text before afterTextChanged runs for the
        // same edit.
        if (lastText.length() > 0) {
            editView.clearButton.setImageResource(0x7f020074);
        } else {
            editView.clearButton.setImageResource(0x7f020073);
        }
        if (editView.focusListener != null)
            editView.focusListener.onSearchTextChanged(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j,
                                        int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        lastText = charSequence;
    }
}
