/*
 * Finishes a drag-grid swap when the matching animation ends. Start marks the grid as animating.
 * An end whose toString equals the grid's animationTag swaps the two items in the adapter, moves
 * both origin and drag position to the drop slot, and clears the flag.
 */
package com.daldania.community.ui.view;

import android.view.animation.Animation;

import com.daldania.community.adapter.MyChannelAdapter;

final class DragGridAnimationListener implements Animation.AnimationListener {
    final DragGridView gridView;

    DragGridAnimationListener(DragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only the animation whose string matches animationTag commits the swap. Other animations
        // that end leave isAnimating true.
        if (animation.toString().equalsIgnoreCase(gridView.animationTag)) {
            ((MyChannelAdapter) this.gridView.getAdapter()).exchange(this.gridView.originPosition, this.gridView.dropPosition);
            // The drop slot becomes the new origin, so the next swap in the same drag starts from
            // there.
            gridView.originPosition = gridView.dropPosition;
            gridView.dragPosition = gridView.dropPosition;
            gridView.isAnimating = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        gridView.isAnimating = true;
    }
}
