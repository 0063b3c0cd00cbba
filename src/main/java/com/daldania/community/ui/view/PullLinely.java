/*
 * Lays out a list of labels in horizontal rows, starting a new row when the next label would
 * exceed availableWidth. Each label becomes an inflated pull_text_main view whose text gets a
 * LabelClickListener. A row is added to this layout when its first label is placed.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.melverel.healthlibrary.util.DensityUtil;

import java.util.List;

public class PullLinely extends LinearLayout{

	public int availableWidth;
	public LinearLayout currentRow;
	public List<String> items;
	public View itemView;
	public Context context;
	public TextView itemText;
    public static Paint sharedPaint;
    public boolean wrapRow = false;
	
	public PullLinely(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void setAvailableWidth(int ew) {
		this.availableWidth = ew;
	}
	
	/**
	 * Each call appends rows to any already present.
	 */
	public final void setItems(List<String> labels) {
		this.items = labels;
		int runningWidth = 0;
		int nextItemIdx = 1;
		for (int i = 0; i < this.items.size(); i++) {
			String label = items.get(i);
			if (PullLinely.sharedPaint == null) {
				PullLinely.sharedPaint = new Paint();
			}
			int textWidth = DensityUtil.dip2px(PullLinely.sharedPaint.measureText(label), context);
			int viewWidth =  DensityUtil.dip2px(45.0F, context) + textWidth;
            runningWidth += viewWidth;
            // Example with availableWidth 300 and label widths of 120, 120 and 120: the first two
            // fit (running total 240) and share a row. The third brings the total to 360, so it
            // starts a new row and the running width restarts at 120. With availableWidth left at
            // 0, every label gets its own row.
            if (this.availableWidth >= runningWidth) {
            	// nextItemIdx is 1 only for the first label of a row, so wrapRow is true exactly
            	// when a fresh row must be attached to this layout; later labels join the row that
            	// is already attached.
            	if (nextItemIdx == 1) {
                    this.wrapRow = true;
            	} else {
            		this.wrapRow = false;
            	}
            } else {
                this.wrapRow = true;
                this.currentRow = null;
                nextItemIdx = 1;
                runningWidth = viewWidth;
            }
            nextItemIdx += 1;
            itemView = LayoutInflater.from(context).inflate(R.layout.pull_text_main, null);
            itemText = (TextView) itemView.findViewById(R.id._text);
            if (currentRow == null) {
            	currentRow = new LinearLayout(context);
            }
            currentRow = this.currentRow;
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            itemText.setText(label);
            itemText.setOnClickListener(new LabelClickListener(this, label));
            currentRow.addView(itemView);
            if (this.wrapRow) {
            	addView(currentRow);
            }
		}
	}
}
