/*
 * Handles item taps in lists backed by OptionListAdapter. A tap toggles the row only when it is
 * not yet checked, so tapping a checked row leaves it checked. Any other adapter fails the cast.
 */
package com.daldania.community.common;

import android.view.View;
import android.widget.AdapterView;

import com.daldania.community.adapter.OptionListAdapter;

final class ToggleItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OptionListAdapter optAdapter = (OptionListAdapter)parent.getAdapter();
        if (!optAdapter.isChecked(position)) {
            optAdapter.toggle(position);
        }

    }

}
