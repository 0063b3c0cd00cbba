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

import com.daldania.community.logic.AppDataCache;
import com.daldania.community.subject.TextViewSubject;

import java.util.Arrays;

/**
 * Mode 1 shows all three rows and both radio groups. Mode 2 hides the first row, the divider and
 * the groups.
 */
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
    private ChannelListener listener;
    private PopItemClickListener clickListener;
    private String status;
    private AppDataCache userLogic;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioGroup group1;
    private RadioGroup group2;
    /**
     * Stays 0 until a mode is enabled, and in mode 0 every row click is ignored.
     */
    private int mode;

    public void enableModeOne() {
        this.mode = 1;
        this.showStep(1);
    }

    public void setItemListener(PopItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setCheckListener(ChannelListener listener) {
        this.listener = listener;
    }

    public void enableModeTwo() {
        this.mode = 2;
        this.showStep(2);
    }

    public void refreshIcon() {
        this.status = this.userLogic.getNonWifiLoadImage();
        // Only "1" shows the selected icon; null or any other value shows the other one.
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
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(2130903107, this);
        this.firstLayout = (RelativeLayout) this.findViewById(2131034312);
        this.secondLayout = (RelativeLayout) this.findViewById(2131034316);
        this.thirdLayout = (RelativeLayout) this.findViewById(2131034321);
        this.titleOne = (TextViewSubject) this.findViewById(2131034313);
        this.titleTwo = (TextViewSubject) this.findViewById(2131034317);
        this.titleThree = (TextViewSubject) this.findViewById(2131034322);
        this.iconView = (ImageView) this.findViewById(2131034314);
        this.divider = this.findViewById(2131034315);
        this.group1 = (RadioGroup) this.findViewById(2131034318);
        this.group2 = (RadioGroup) this.findViewById(2131034323);
        this.firstLayout.setOnClickListener(this);
        this.secondLayout.setOnClickListener(this);
        this.thirdLayout.setOnClickListener(this);
        // A model value of 1 checks child 2 of the first group; anything else checks child 0.
        if (1 == this.userLogic.getModel()) {
            this.firstRadio = (RadioButton) this.group1.getChildAt(2);
            this.firstRadio.setChecked(true);
        } else {
            this.firstRadio = (RadioButton) this.group1.getChildAt(0);
            this.firstRadio.setChecked(true);
        }

        // The child index is the label's position in the array times 2 plus 1, so position 1 picks
        // child 3. A label missing from the array gives -1, and getChildAt returns null for it.
        this.secondRadio = (RadioButton) this.group2.getChildAt(Arrays.asList(this.context.getResources().getStringArray(2131427332)).indexOf(this.userLogic.getFontSizeLabel()) * 2 + 1);
        this.secondRadio.setChecked(true);
        // Attached after the initial setChecked calls, so restoring the stored choices does not
        // report a change.
        this.group1.setOnCheckedChangeListener(this);
        this.group2.setOnCheckedChangeListener(this);
    }

    private int currentStep;

    /**
     * Step 2 hides rows that only step 1 shows again, and it leaves the first title and the icon
     * untouched.
     */
    private void showStep(int step) {
        this.currentStep = step;
        switch (step) {
            case 1:
                this.refreshIcon();
                this.titleOne.setText(this.context.getResources().getString(2131296518));
                this.titleTwo.setText(this.context.getResources().getString(2131296519));
                this.titleThree.setText(this.context.getResources().getString(2131296520));
                this.iconView.setVisibility(View.VISIBLE);
                this.group1.setVisibility(View.VISIBLE);
                this.group2.setVisibility(View.VISIBLE);
                this.firstLayout.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.titleTwo.setText(this.context.getResources().getString(2131296516));
                this.titleThree.setText(this.context.getResources().getString(2131296517));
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
            this.iconView.setImageResource(2130837822);
        else {
            this.iconView.setImageResource(2130837823);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // No null check here. setCheckListener must be called before the user can change a
        // selection.
        if (group == this.group1) {
            // Every other id in the first group maps to 9.
            if (2131034319 == checkedId)
                this.listener.onOptionChanged(3, 8);
            else
                this.listener.onOptionChanged(3, 9);
        } else
            switch (checkedId) {
                case 2131034324:
                    this.listener.onOptionChanged(4, 5);
                    break;
                case 2131034325:
                    this.listener.onOptionChanged(4, 6);
                    break;
                case 2131034326:
                    // Ids not listed are ignored.
                    this.listener.onOptionChanged(4, 7);
            }
    }

    @Override
    public void onClick(View view) {
        // The first row acts only in mode 1 and needs the check listener. The other two rows act
        // only in mode 2 when a click listener is set.
        switch (view.getId()) {
            case 2131034312:
                if (this.mode == 1) {
                    this.listener.onFirstItemClick();
                }
                break;
            case 2131034316:
                if (this.mode == 2 && this.clickListener != null) {
                    this.clickListener.onSecondItemClick();
                }
                break;
            case 2131034321:
                if (this.mode == 2 && this.clickListener != null) {
                    this.clickListener.onThirdItemClick();
                }
                break;
            default:
                break;
        }
    }
}
