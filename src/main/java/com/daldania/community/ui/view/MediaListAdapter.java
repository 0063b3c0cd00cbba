package com.daldania.community.ui.view;

import android.content.Context;

import com.daldania.community.common.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The post editor's pictures in the media grid. Its cells are of type 3 (a tap opens the preview);
 * while the grid is in edit mode (flag 4) every thumbnail is shown selected, with its delete mark.
 */
public class MediaListAdapter extends BaseListAdapter<MediaItem> {
    private int viewFlags;

    public MediaListAdapter(Context context) {
        // Starts with an empty list, so addItem can add right away.
        setItems(new ArrayList<MediaItem>());
    }

    /** Adds a picked picture; a path already in the list is not added twice. */
    public boolean addItem(String path, long size, String name) {
        // Paths are compared with equals, so the same file written another way counts as new.
        for (MediaItem item : getItems()) {
            if (item.getPath().equals(path)) {
                return false;
            }
        }
        // Returns true only when added; nothing here refreshes the grid.
        getItems().add(new MediaItem(path, size, name));
        return true;
    }

    /** Takes the grid's flags (1 add cell, 2 edit cell, 4 edit mode). */
    public void setViewType(int flags) {
        viewFlags = flags;
    }

    @Override
    public int getViewType() {
        // Every cell is of type 3, the adapter's single type.
        return 3;
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{3};
    }

    @Override
    protected void bindView(ItemViewHolder itemViewHolder, int i) {
        MediaItem item = getItem(i);
        ImageLoader.getInstance().displayImage("file://" + item.getThumbPath(), itemViewHolder.image,
                ImageOptions.imageOptionsSmall);
        // Only bit 4 is read here; bits 1 and 2 are stored but don't change the cell.
        itemViewHolder.image.setSelected((viewFlags & 4) != 0);
    }
}
