/*
 * Hosts a two-tab ViewPager of message pages. onViewCreated finds and styles the tab strip, tab
 * labels, buttons, arrows and tip line. onActivityCreated then binds a MessagePagerAdapter, built
 * from getTabTitles and createPageFragment, to the pager and tab strip, and opens getInitialPage.
 * Subclasses supply the titles and pages. Selecting a page moves the highlight between the left
 * and right tabs and, inside a MyMessage activity, reports whether the first page is showing.
 */
package com.daldania.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.MyMessage;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.view.PagerSlidingTabStrip;
import com.melverel.healthlibrary.util.DensityUtil;

public class MessagePagerFragment extends NetworkFragment implements OnPageChangeListener{
	protected ViewPager viewPager;

	private PagerSlidingTabStrip tabStrip;

	private MessagePagerAdapter pagerAdapter;

	private Button  leftButton, rightButton;
	/**
	 * Package-visible so MessagePagerAdapter can write the tab labels as it builds pages.
	 */
	TextView leftTab, rightTab;
	private LinearLayout tabContainer;
	/** The shown pager's tip line, written by the pages through showEmptyTips. */
	private static TextView emptyTips;

	/**
	 * Shows text in the tip line of the pager on screen when show is true, else hides the line.
	 */
	public static void showEmptyTips(boolean show, String text) {
		// Does nothing until a pager view has been created; because the field is static, it writes
		// to the tip line of whichever pager last ran onViewCreated.
		if (emptyTips != null) {
			emptyTips.setText(text);
			emptyTips.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.communion_pager, container, false);
	}
	/**
	 * Subclasses override this to open on another page; the value goes to setCurrentItem once the
	 * adapter is set.
	 */
	protected int getInitialPage() {
		return 0;
	}

	private ImageView leftArrow,rightArrow;
	/**
	 * Callable only after onViewCreated, because leftArrow is null before then.
	 */
	public final void setLeftArrowVisible(boolean visible){
		if(visible){
			leftArrow.setVisibility(View.VISIBLE);
		}else{
			leftArrow.setVisibility(View.GONE);
		}
	}
	
	public final void setRightArrowVisible(boolean visible){
		if(visible){
			rightArrow.setVisibility(View.VISIBLE);
		}else{
			rightArrow.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_message);

		viewPager = (ViewPager) view.findViewById(R.id.message_pager);
		
		leftArrow = (ImageView) view.findViewById(R.id.iv_left_arrow);
		rightArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);

		// Heights are converted from dp to pixels for the current activity before they reach the
		// strip.
		tabStrip.setShouldExpand();
		tabStrip.setUnderlineHeight(DensityUtil.dip2px(1.0F,getActivity()));
		tabStrip.setIndicatorColor(R.color.theme);
		tabStrip.setIndicatorHeight(DensityUtil.dip2px(4.0F, getActivity()));
		tabStrip.setDividerColorDefault();
		tabStrip.setUnderlineColorDefault();
		tabStrip.setTabTextSize(getResources().getDimensionPixelSize(R.dimen.textsize11));
		tabStrip.setTabTextColor(R.color.theme_sub);
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.theme));
		
		// Page changes reach onPageSelected through the tab strip, which gets the pager in
		// onActivityCreated.
		tabStrip.setOnPageChangeListener(this);
		
		leftButton = (Button) view.findViewById(R.id.btn_pager_left);
		rightButton = (Button) view.findViewById(R.id.btn_pager_right);
		leftTab = (TextView) view.findViewById(R.id.tv_pager_left);
		rightTab = (TextView) view.findViewById(R.id.tv_pager_right);
		
		// Starts with the left tab shown as selected, the same look onPageSelected gives page 0.
		leftTab.setTextColor(getActivity().getResources().getColor(R.color.text_white));
		rightTab.setTextColor(getActivity().getResources().getColor(R.color.scroller_tab_tv_off));
		
		tabContainer=(LinearLayout) view.findViewById(R.id.tab_container);
		// Publishes this view's tip line to the static field that showEmptyTips writes.
		emptyTips = (TextView) view.findViewById(R.id.tips);
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so viewPager and tabStrip already exist; the child fragment
		// manager makes the page fragments belong to this fragment.
		pagerAdapter = new MessagePagerAdapter(this,getChildFragmentManager(), getTabTitles());
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);

		viewPager.setCurrentItem(getInitialPage());
	}
	/**
	 * The default is an empty array, so the pager has no pages unless a subclass overrides this.
	 */
	protected String[] getTabTitles() {
		return new String[0];
	}
	/**
	 * Called by the adapter once per page; subclasses return the fragment for that position.
	 */
	protected Fragment createPageFragment(final int position) {
		return null;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// Only positions 0 and 1 change the tabs; white text and a pressed background mark the
		// chosen side.
		if (arg0 == 0) {
			leftTab.setTextColor(getResources().getColor(R.color.text_white));
			rightTab.setTextColor(getResources().getColor(R.color.scroller_tab_tv_off));
			leftButton.setBackgroundResource(R.drawable.button_left_press);
			rightButton.setBackgroundResource(R.drawable.button_right_un_press);
		} else if (arg0 == 1) {
			leftTab.setTextColor(getResources().getColor(R.color.scroller_tab_tv_off));
			rightTab.setTextColor(getResources().getColor(R.color.text_white));
			leftButton.setBackgroundResource(R.drawable.button_left_un_press);
			rightButton.setBackgroundResource(R.drawable.button_right_press);
		}
		// Re-applies the skin to the tab container after its backgrounds have been swapped.
		SkinApplier.applyToView(tabContainer);
			
		// Any position other than 0 is reported to MyMessage as false.
		if (getActivity() != null&&getActivity() instanceof MyMessage) {
			if (arg0 == 0) {
				((MyMessage)getActivity()).setFirstPageSelected(true);
			} else {
				((MyMessage)getActivity()).setFirstPageSelected(false);
			}
		}
	}
	
}
