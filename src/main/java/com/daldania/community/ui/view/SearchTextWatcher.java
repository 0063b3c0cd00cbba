/*
 * Watches a search field's text. After each edit it shows the clear icon when the text is
 * non-empty and the search icon when it is empty, then passes the full text to the EditTextView's
 * focusListener if one is set.
 */
package com.daldania.community.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.daldania.community.R;

final class SearchTextWatcher implements TextWatcher {
    final EditTextView editView;
    /**
     * Set in onTextChanged, which TextWatcher calls before afterTextChanged for the same edit.
     */
    private CharSequence lastText;

    SearchTextWatcher(EditTextView editTextView) {
        this.editView = editTextView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Uses the text saved by onTextChanged for the icon choice.
        if (lastText.length() > 0) {
            editView.clearButton.setImageResource(R.drawable.edit_clear_icon);
        } else {
            editView.clearButton.setImageResource(R.drawable.edit_search_icon);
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
