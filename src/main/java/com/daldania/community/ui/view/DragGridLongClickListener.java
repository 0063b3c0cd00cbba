/*
 * Starts dragging a channel grid item on long press. It records the item position and size,
 * computes the grid's row count, takes a bitmap snapshot of the item view, and hands it to
 * DragGridView.startDrag at the original touch point. The touch coordinates come from the DOWN
 * event captured when the listener was built, not from the long-click callback.
 */
package com.daldania.community.ui.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.adapter.MyChannelAdapter;

final class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGridView gridView;
    private final MotionEvent downEvent;

    DragGridLongClickListener(DragGridView dragGridView, MotionEvent motionEvent) {
        this.gridView = dragGridView;
        this.downEvent = motionEvent;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.i("info", "-----------------start");
        boolean flag = true;
        MyChannelAdapter mychanneladapter = (MyChannelAdapter) gridView.getAdapter();
        mychanneladapter.setLongPressed(true);
        int downX = (int) downEvent.getX();
        int downY = (int) downEvent.getY();
        gridView.originPosition = i;
        gridView.dragPosition = i;
        // Child indexes count only visible rows, so the first visible position is subtracted from
        // the adapter position.
        ViewGroup itemView = (ViewGroup) gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
        TextView textview = (TextView) itemView.findViewById(R.id.text_item);
        textview.setSelected(true);
        textview.setEnabled(false);
        gridView.cellHeight = itemView.getHeight();
        gridView.cellWidth = itemView.getWidth();
        gridView.scrollTarget = gridView.getCount();
        // Row count is the item count divided by columns, rounded up. For 10 items in 4 columns:
        // 10 / 4 = 2 with remainder 2, so tempX becomes 3.
        i = gridView.scrollTarget / gridView.columnCount;
        gridView.tempY = gridView.scrollTarget % gridView.columnCount;
        if (gridView.tempY != 0) {
            i++;
            gridView.tempX = i;
        } else {
            gridView.tempX = i;
        }
        if (gridView.dragPosition == -1)
            flag = false;
        else {
            mychanneladapter.setDragging(flag);
            // Finger offset inside the cell, so the floating copy stays under the same spot of the
            // item.
            gridView.dragOffsetX = gridView.touchStartX - itemView.getLeft();
            gridView.dragOffsetY = gridView.touchStartY - itemView.getTop();
            // Raw minus local coordinates gives the grid's screen offset. For example, rawX 300
            // and x 120 give 180.
            gridView.cellOffsetX = (int) (downEvent.getRawX() - downX);
            gridView.cellOffsetY = (int) (downEvent.getRawY() - downY);
            gridView.dragContainer = itemView;
            // Destroying the cache first makes the snapshot show the item's current selected and
            // disabled state.
            itemView.destroyDrawingCache();
            itemView.setDrawingCacheEnabled(flag);
            Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            gridView.vibrator.vibrate(50L);
            gridView.startDrag(bitmap, (int) downEvent.getRawX(), (int) downEvent.getRawY());
            DragGridView.resetDragMode(gridView);
            // The value 4 is View.INVISIBLE, so the cell keeps its space while only the floating
            // copy is seen.
            itemView.setVisibility(4);
            gridView.isAnimating = false;
            // Stops parent views from taking over the touch stream while the drag runs.
            gridView.requestDisallowInterceptTouchEvent(flag);
        }
        return flag;
    }
}
