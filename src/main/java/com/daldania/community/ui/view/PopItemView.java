/*
 * A three-row settings popup inflated from pop_list_main into this layout. In mode 1, set by
 * enableModeOne, all rows, the switch icon and both radio groups are shown with font titles. In
 * mode 2 the first row and both radio groups are hidden, and rows two and three get the love_item
 * titles. Radio changes are reported to the MenuSettingsListener as a pair of codes, and row
 * clicks are routed by mode to that listener or to the PopItemClickListener. The initial radio
 * checks and the switch image come from AppDataCache.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.daldania.community.R;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.subject.TextViewSubject;

import java.util.Arrays;

public class PopItemView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context context;
    private TextViewSubject titleOne;
    private TextViewSubject titleTwo;
    private TextViewSubject titleThree;
    private View divider;
    private ImageView iconView;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    private MenuSettingsListener listener;
    private PopItemClickListener clickListener;
    private String status;
    private AppDataCache userLogic;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioGroup group1;
    private RadioGroup group2;
    /**
     * Stays 0 until enableModeOne or enableModeTwo runs, and onClick ignores every row while it is
     * 0.
     */
    private int mode;

    public void enableModeOne() {
        this.mode = 1;
        this.showStep(1);
    }

    public void setItemListener(PopItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setCheckListener(MenuSettingsListener listener) {
        this.listener = listener;
    }

    public void enableModeTwo() {
        this.mode = 2;
        this.showStep(2);
    }

    public void refreshIcon() {
        // A stored "1" shows the switch as on; any other value, null included, shows it as off,
        // since equals is called on the literal.
        this.status = this.userLogic.getNonWifiLoadImage();
        if ("1".equals(this.status)) {
            this.updateIcon(true);
        } else {
            this.updateIcon(false);
        }

    }

    public TextViewSubject getTitleTwo() {
        return this.titleTwo;
    }

    public TextViewSubject getTitleThree() {
        return this.titleThree;
    }

    public PopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.userLogic = new AppDataCache(this.context);
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.pop_list_main, this);
        this.firstLayout = (RelativeLayout) this.findViewById(R.id.pop_item1);
        this.secondLayout = (RelativeLayout) this.findViewById(R.id.pop_item2);
        this.thirdLayout = (RelativeLayout) this.findViewById(R.id.pop_item3);
        this.titleOne = (TextViewSubject) this.findViewById(R.id.pop_item1_name);
        this.titleTwo = (TextViewSubject) this.findViewById(R.id.pop_item2_name);
        this.titleThree = (TextViewSubject) this.findViewById(R.id.pop_item3_name);
        this.iconView = (ImageView) this.findViewById(R.id.set_item1_switch);
        this.divider = this.findViewById(R.id.pop_item1_line);
        this.group1 = (RadioGroup) this.findViewById(R.id.radioGroup1);
        this.group2 = (RadioGroup) this.findViewById(R.id.radioGroup2);
        this.firstLayout.setOnClickListener(this);
        this.secondLayout.setOnClickListener(this);
        this.thirdLayout.setOnClickListener(this);
        // Model 1 checks the third child of group1; any other model checks the first.
        if (1 == this.userLogic.getModel()) {
            this.firstRadio = (RadioButton) this.group1.getChildAt(2);
            this.firstRadio.setChecked(true);
        } else {
            this.firstRadio = (RadioButton) this.group1.getChildAt(0);
            this.firstRadio.setChecked(true);
        }

        // The radio buttons in group2 sit at odd child indices, so font_size entry k maps to child
        // 2k+1; for example, the second entry (k = 1) checks child 3. The stored label must be in
        // that array, otherwise indexOf gives -1, getChildAt(-1) returns null and setChecked
        // throws.
        this.secondRadio = (RadioButton) this.group2.getChildAt(Arrays.asList(this.context.getResources().getStringArray(R.array.font_size)).indexOf(this.userLogic.getFontSizeLabel()) * 2 + 1);
        this.secondRadio.setChecked(true);
        // Listeners are attached after the initial checks, so setting up the defaults never
        // reaches onCheckedChanged, where listener is still null at this point.
        this.group1.setOnCheckedChangeListener(this);
        this.group2.setOnCheckedChangeListener(this);
    }

    private int currentStep;

    /**
     * Only changes views and leaves mode alone; the enable methods set mode before calling this.
     */
    private void showStep(int step) {
        this.currentStep = step;
        switch (step) {
            case 1:
                // Mode 1 rereads the image-loading setting from the cache each time it is shown.
                this.refreshIcon();
                this.titleOne.setText(this.context.getResources().getString(R.string.font_item1));
                this.titleTwo.setText(this.context.getResources().getString(R.string.font_item2));
                this.titleThree.setText(this.context.getResources().getString(R.string.font_item3));
                this.iconView.setVisibility(View.VISIBLE);
                this.group1.setVisibility(View.VISIBLE);
                this.group2.setVisibility(View.VISIBLE);
                this.firstLayout.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.titleTwo.setText(this.context.getResources().getString(R.string.love_item1));
                this.titleThree.setText(this.context.getResources().getString(R.string.love_item2));
                // INVISIBLE keeps the space of the radio groups in the layout, while GONE removes
                // the first row and the divider entirely.
                this.group1.setVisibility(View.INVISIBLE);
                this.group2.setVisibility(View.INVISIBLE);
                this.firstLayout.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateIcon(boolean selected) {
        if (selected)
            this.iconView.setImageResource(R.drawable.switch_on);
        else {
            this.iconView.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // group1 reports (3, 8) for the day radio and (3, 9) for any other. group2 reports 4 with
        // 5, 6 or 7 for the three font radios and nothing for other ids. setCheckListener must
        // have been called first, because listener is used without a null check.
        if (group == this.group1) {
            if (R.id.day_radio == checkedId)
                this.listener.onOptionChanged(3, 8);
            else
                this.listener.onOptionChanged(3, 9);
        } else
            switch (checkedId) {
                case R.id.font1_radio:
                    this.listener.onOptionChanged(4, 5);
                    break;
                case R.id.font2_radio:
                    this.listener.onOptionChanged(4, 6);
                    break;
                case R.id.font3_radio:
                    this.listener.onOptionChanged(4, 7);
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_item1:
                // Row one only answers in mode 1 and calls listener without a null check, so
                // setCheckListener must come first. Rows two and three need mode 2 and are skipped
                // when no click listener is set.
                if (this.mode == 1) {
                    this.listener.onFirstItemClick();
                }
                break;
            case R.id.pop_item2:
                if (this.mode == 2 && this.clickListener != null) {
                    this.clickListener.onSecondItemClick();
                }
                break;
            case R.id.pop_item3:
                if (this.mode == 2 && this.clickListener != null) {
                    this.clickListener.onThirdItemClick();
                }
                break;
            default:
                break;
        }
    }
}
