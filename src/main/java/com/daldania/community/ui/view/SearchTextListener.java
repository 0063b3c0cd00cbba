/*
 * Receives the full search text after each edit.
 */
package com.daldania.community.ui.view;

public interface SearchTextListener {

    void onSearchTextChanged(String string);
}
