package com.daldania.community.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.daldania.community.R;
import com.melverel.healthlibrary.util.StringUtils;

/**
 * Avatar image with an overlay drawn on top of it. The pressed state is shown only by the overlay.
 */
public class UserIcon extends LinearLayout {

    /**
     * placeholderOptions and iconOptions are built identically. roundedOptions differs only in its
     * drawable and the added b.c instance.
     */
    @SuppressWarnings("deprecation")
	private static final d_2 placeholderOptions =  new e_2()
    	.a(R.drawable.head).b(R.drawable.head).c(R.drawable.head).a().a(Bitmap.Config.RGB_565).d();;
    @SuppressWarnings("deprecation")
	public static final d_2 iconOptions = new e_2()
		.a(R.drawable.head).b(R.drawable.head).c(R.drawable.head).a().a(Bitmap.Config.RGB_565).d();
    @SuppressWarnings("deprecation")
	public static final d_2 roundedOptions = new e_2()
			.a(R.drawable.head_rounded).b(R.drawable.head_rounded).c(R.drawable.head_rounded).a().a(Bitmap.Config.RGB_565)
			.a(new com.nostra13.universalimageloader.core.b.c()).d();

	private Context context;
	private ImageView iconView;
	private ImageView overlayView;

	public UserIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public UserIcon(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = inflate(this.context, R.layout.user_icon_view, this);
		iconView = (ImageView) view.findViewById(R.id.icon_view);
		overlayView = (ImageView) view.findViewById(R.id.overlay_view);
	}

	public final void setOverlayResource(int resourceId) {
		overlayView.setBackgroundResource(resourceId);
	}
	
	/**
	 * A null or empty URL shows the default head drawable directly, without going through the
	 * image loader.
	 */
	public final void loadIcon(String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			iconView.setImageResource(R.drawable.head);
		} else {
			com.nostra13.universalimageloader.core.f.a().a(imageUrl, iconView, iconOptions);
		}
	}

	/**
	 * super is not called, so this view's own pressed state never changes and only the overlay
	 * reflects presses.
	 */
	@Override
	public void setPressed(boolean pressed) {
		overlayView.setPressed(pressed);
	}

}
