package com.melverel.healthlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverel.healthlibrary.IdResources;
import com.melverel.healthlibrary.util.DensityUtil;

import java.io.Serializable;

/**
 * Wraps an already inflated title layout and looks up its child views once; every field except
 * mStyle comes from that layout or a setter.
 */
public class TitleBar implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only the references are held, so after serialization the View and Context fields are not
     * usable; the class is meant to live with its view.
     */
    private View mView;
    Context mContext;

    /**
     * Starts at WITH_NO_BUTTON, but nothing hides the containers until setStyle is called, so
     * getStyle can report a style the layout is not showing.
     */
    private int mStyle = WITH_NO_BUTTON;
    private Button leftButton;
    private Button rightButton;
    private TextView titleMiddle;
    private LinearLayout llcenterMiddle;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private ImageButton LeftImgBtn;
    private ImageButton rightImgBtn;
    private RelativeLayout titleRllayout;

    /**
     * Style codes for setStyle; any other value makes setStyle throw IllegalArgumentException.
     */
    public static final int WITH_NO_BUTTON = 0;
    public static final int WITH_NO_LEFT_BUTTON = 1;
    public static final int WITH_NO_RIGHT_BUTTON = 2;

    public TitleBar(Context context, View view) {
        mView = view;
        mContext = context;
        // Any of these lookups can return null when the layout lacks that id, which is why most
        // setters check for null before acting.
        titleRllayout = (RelativeLayout) mView.findViewById(IdResources.titleRllayout);
        leftButton = (Button) mView.findViewById(IdResources.leftButton);
        rightButton = (Button) mView.findViewById(IdResources.rightButton);
        LeftImgBtn = (ImageButton) mView.findViewById(IdResources.leftImgBtn);
        rightImgBtn = (ImageButton) mView.findViewById(IdResources.rightImgBtn);
        llcenterMiddle = (LinearLayout) mView.findViewById(IdResources.llcenterMiddle);
        titleMiddle = (TextView) mView.findViewById(IdResources.titleMiddle);
        rightContainer = (LinearLayout) mView.findViewById(IdResources.rightContainer);
        // Must come after leftButton and LeftImgBtn are looked up, because the default back
        // listener is attached to both.
        leftContainer = (LinearLayout) mView.findViewById(IdResources.leftContainer);
        // 默认左按钮点击执行返回
        setLeftButton(new BackButtonListener(this));
    }

    /**
     * Adds a view to the left side of the title bar.
     *
     * @param layoutId layout resource to inflate
     */
    public void addLeftView(int layoutId) {
        if (leftContainer != null) {
            leftContainer.addView(inflate(layoutId));
        }
    }

    public void addLeftView(View view) {
        if (leftContainer != null) {
            leftContainer.addView(view);
        }
    }

    /**
     * Adds a view to the right side of the title bar.
     *
     * @param layoutId layout resource to inflate
     */
    public void addRightView(int layoutId) {
        if (rightContainer != null) {
            rightContainer.addView(inflate(layoutId));
        }
    }

    /**
     * Unlike the other add methods this one has no null check and throws if the layout has no
     * right container.
     */
    public void addRightView(View view) {
        rightContainer.addView(view);
    }

    public void addCenterView(View view) {
        if (llcenterMiddle != null) {
            llcenterMiddle.addView(view);
        }
    }

    public void addCenterView(int layoutId) {
        if (llcenterMiddle != null) {
            llcenterMiddle.addView(inflate(layoutId));
        }
    }

    /**
     * The title argument is not used; the view shows only the background res, and its text is
     * cleared. It goes into rightContainer with a 15dp left margin, so repeated calls line buttons
     * up from left to right with that gap.
     */
    public View addRightButton(String title, int res, View.OnClickListener listener) {
        TextView button = new TextView(mContext);
        button.setBackgroundResource(res);
        button.setText("");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // DensityUtil converts 15dp to pixels for the current screen density.
        params.setMargins(DensityUtil.dip2px(15.0F, mContext), 0, 0, 0);
        rightContainer.addView(button, params);
        button.setClickable(true);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Appends text to the title {@link TextView}.
     *
     * @param text the text to append
     */
    public void appendTitle(String text) {
        if (titleMiddle != null) {
            titleMiddle.append(text);
        }
    }

    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    /**
     * 获得当前标题样式
     *
     * @return 样式
     */
    public int getStyle() {
        return mStyle;
    }

    public RelativeLayout getTitleRllayout() {
        return titleRllayout;
    }

    /**
     * 获得标题
     *
     * @return 该{@link TextView}可自定义更丰富的样式
     */
    public TextView getTitleTextView() {
        return titleMiddle;
    }

    /**
     * Returns the {@link View} included in the title.
     *
     * @return the base view
     */
    public View getView() {
        return mView;
    }

    /**
     * Returns the {@link View} with the given id.
     *
     * @param id id of the child view
     * @return the matching view, or null
     */
    public View getView(int id) {
        // Searches only inside the title bar's own view, not the whole screen.
        return getView().findViewById(id);
    }

    public View getmView() {
        return mView;
    }

    public void hideLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void hideLeftImgButton() {
        if (LeftImgBtn != null) {
            LeftImgBtn.setVisibility(View.GONE);
        }
    }

    public void hideRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void hideTitle() {

        if (titleMiddle != null) {
            titleMiddle.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with a null parent, so layout params in the root of that layout resource are
     * dropped and the container's defaults apply.
     */
    protected View inflate(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutId, null);
    }

    /**
     * Sets the center click listener, the title text and an icon on its right in one step. The
     * center becomes clickable only when a listener is given. titleMiddle is not null-checked
     * here, only llcenterMiddle.
     */
    public void setCenter(int mark, int title, View.OnClickListener listener) {
        if (llcenterMiddle != null) {
            setTitleDrawableRight(mark);
            titleMiddle.setText(title);
            llcenterMiddle.setOnClickListener(listener);
            // After the listener, which makes the view clickable even when null.
            llcenterMiddle.setClickable(listener != null);
        }
    }

    public void setCenter(int res, View.OnClickListener listener) {
        setTitle(res);
        setCenter(listener);
    }

    /**
     * Sets the icon, the title and the listener.
     */
    public void setCenter(int resMark, String title, View.OnClickListener listener) {
        setTitleDrawableRight(resMark);
        setTitle(title);

        setCenter(listener);
    }

    /**
     * A null listener only turns off clickability and leaves any earlier listener attached.
     */
    public void setCenter(View.OnClickListener listener) {
        if (llcenterMiddle != null) {
            if (listener != null) {
                llcenterMiddle.setClickable(true);
                llcenterMiddle.setOnClickListener(listener);
            } else {
                llcenterMiddle.setClickable(false);
            }
        }
    }

    public void setCenter(String title, View.OnClickListener listener) {
        setTitle(title);
        setCenter(listener);
    }

    /**
     * Affects the title TextView, whereas the setCenter methods affect the surrounding
     * llcenterMiddle layout.
     */
    public void setCenterClickable(boolean flag) {
        if (titleMiddle != null) {
            titleMiddle.setClickable(flag);
        }
    }

    /**
     * Sets the left button's OnClickListener and background resource.
     *
     * @param res      Drawable resource ID used for styling
     * @param listener OnClickListener of the button
     */
    public void setLeftButton(int res, View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
            leftButton.setBackgroundResource(res);
        }
    }

    /**
     * Replaces the default back behaviour on both the text and the image left buttons at once.
     */
    public void setLeftButton(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
        if (LeftImgBtn != null) {
            LeftImgBtn.setOnClickListener(listener);
        }
    }

    public void setLeftButton(String title) {
        if (leftButton != null) {
            leftButton.setText(title);
        }
    }

    public void setLeftButton(String title, int img) {
        if (leftButton != null) {
            leftButton.setText(title);
            // Always puts the icon at the start side of the button.
            Drawable leftDrawable = mContext.getResources().getDrawable(img);
            leftButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null); // 设置左图标
        }
    }

    public void setLeftButton(String title, View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setText(title);
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * 仅仅改变左按钮背景
     *
     * @param res 背景资源 id
     */
    public void setLeftButtonBackground(int res) {
        if (leftButton != null) {
            leftButton.setBackgroundResource(res);
        }
    }

    public void setLeftContainer(LinearLayout leftContainer) {
        this.leftContainer = leftContainer;
    }

    /**
     * Sets the left image button's image, background and, if not null, its OnClickListener.
     *
     * @param imgRes   Drawable image resource ID
     * @param res      Drawable resource ID used for styling
     * @param listener OnClickListener of the button
     */
    public void setLeftImgButton(int imgRes, int res, View.OnClickListener listener) {
        // A null listener keeps whatever listener was set before, such as the default back action.
        if (LeftImgBtn != null) {
            if (listener != null) {
                LeftImgBtn.setOnClickListener(listener);
            }
            LeftImgBtn.setBackgroundResource(res);
            LeftImgBtn.setImageResource(imgRes);
        }
    }

    /**
     * 右按钮背景图
     *
     * @param title title
     * @param img   img
     */
    public void setRightBgButton(String title, int img) {
        if (rightButton != null) {
            rightButton.setText(title);
            rightButton.setBackgroundResource(img);

        }
    }

    /**
     * Sets the right button's OnClickListener and background resource.
     *
     * @param res      Drawable resource ID used for styling
     * @param listener OnClickListener of the button
     */
    public void setRightButton(int res, View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
            rightButton.setBackgroundResource(res);
        }
    }

    public void setRightButton(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightButton(String title) {
        if (rightButton != null) {
            rightButton.setText(title);
        }
    }

    public void setRightButton(String title, int img) {
        if (rightButton != null) {
            rightButton.setText(title);
            Drawable rightDrawable = mContext.getResources().getDrawable(img);
            // The icon goes in the left slot even though this is the right button.
            rightButton.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null); // 设置右图标
        }
    }

    public void setRightButton(String title, View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setText(title);
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightContainer(LinearLayout rightContainer) {
        this.rightContainer = rightContainer;
    }

    /**
     * Sets the Right button with a OnClickListener
     *
     * @param imgRes   Drawable image resource ID
     * @param res      Drawable resource ID used for styling
     * @param listener OnClickListener of the button
     */
    public void setRightImgButton(int imgRes, int res, View.OnClickListener listener) {
        if (rightImgBtn != null) {
            rightImgBtn.setOnClickListener(listener);
            rightImgBtn.setBackgroundResource(res);
            rightImgBtn.setImageResource(imgRes);
        }
    }

    /**
     * Uses the containers without null checks, so a layout missing any of them throws here. The
     * center is always made visible.
     */
    public void setStyle(int style) {
        mStyle = style;
        switch (mStyle) {
            case WITH_NO_BUTTON:
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.GONE);
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            case WITH_NO_LEFT_BUTTON: // 显示右边按钮，隐藏左边按钮
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.VISIBLE);
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            case WITH_NO_RIGHT_BUTTON: // 隐藏右边按钮，显示左边按钮
                leftContainer.setVisibility(View.VISIBLE);
                rightContainer.setVisibility(View.GONE);
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException("Custom title bar: no such style");

        }
    }

    /**
     * Sets the title from the given string resource and makes the center not clickable.
     *
     * @param title string resource ID of the title
     */
    public void setTitle(int title) {
        // Calls setTitle(String) first, then makes the center non-clickable; a listener set
        // earlier stays attached.
        setTitle(mContext.getString(title));
        if (llcenterMiddle != null) {
            llcenterMiddle.setClickable(false);
        }
    }

    /**
     * Sets the title with the given String.
     *
     * @param title the title to set in the title bar
     */
    public void setTitle(String title) {
        if (titleMiddle != null) {
            // Text is trimmed, so "  Home " shows as "Home". A null title throws
            // NullPointerException.
            titleMiddle.setText(title.trim());
        }
    }

    public void setTitleBarBackgroundColor(int col) {
        if (titleRllayout != null) {
            titleRllayout.setBackgroundColor(col);
        }
    }

    /**
     * 设置title背景
     *
     * @param background 背景 drawable
     */
    public void setTitleBarBackgroundDrawable(Drawable background) {
        if (titleRllayout != null) {
            titleRllayout.setBackgroundDrawable(background);
        }
    }

    public void setTitleBarBackgroundResource(int col) {
        if (titleRllayout != null) {
            titleRllayout.setBackgroundResource(col);
        }
    }

    /**
     * 设置标题旁边的icon
     *
     * @param res 图标res id
     */
    public void setTitleDrawableRight(int res) {

        // Five is passed through as the icon gap.
        setTitleDrawableRight(res, 5);
    }

    /**
     * 设置标题旁边的icon
     *
     * @param res 图标res id
     */
    public void setTitleDrawableRight(int res, int dipPadding) {
        // The padding value is handed straight to setCompoundDrawablePadding, which takes pixels,
        // so the figure is not converted from dp.
        setTitleDrawablesPadding(dipPadding);

        // The drawable is loaded even when titleMiddle is null and nothing gets shown.
        Drawable rightDrawable = mContext.getResources().getDrawable(res);
        setTitleDrawableRight(rightDrawable);
    }

    /**
     * 设置标题旁边的icon
     *
     * @param res icon drawable
     */
    public void setTitleDrawableRight(Drawable res) {
        setTitleDrawableRight(res, 5);
    }

    /**
     * 设置标题旁边的icon
     *
     * @param res icon drawable
     */
    public void setTitleDrawableRight(Drawable res, int dipPadding) {
        if (titleMiddle != null) {
            setTitleDrawablesPadding(dipPadding);
            // Replaces all four compound drawables, removing any left, top or bottom icon on the
            // title.
            titleMiddle.setCompoundDrawablesWithIntrinsicBounds(null, null, res, null);
        }

    }

    /**
     * 设置标题文字与图标之间的间距
     *
     * @param dipPadding 间距（单位：px）
     */
    public void setTitleDrawablesPadding(int dipPadding) {
        if (titleMiddle != null) {

            titleMiddle.setCompoundDrawablePadding(dipPadding);
        }
    }

    public void showLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    public void showRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void showTitle() {

        if (titleMiddle != null) {
            titleMiddle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows exactly one of the two left buttons. Does nothing unless both exist in the layout.
     */
    public void switchLeftButton(boolean isImg) {
        if (leftButton != null && LeftImgBtn != null) {
            if (isImg) {
                LeftImgBtn.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
            } else {
                LeftImgBtn.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 右侧文字Button与图片Button 切换
     *
     * @param isImg true 显示图片按钮
     */
    public void switchRightButton(boolean isImg) {
        // Shows exactly one of the two right buttons. Does nothing unless both exist in the
        // layout.
        if (rightButton != null && rightImgBtn != null) {
            if (isImg) {
                rightImgBtn.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
            } else {
                rightImgBtn.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
