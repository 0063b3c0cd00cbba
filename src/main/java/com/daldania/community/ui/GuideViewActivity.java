/*
 * Shows a three-page introduction in a ViewPager: two full-screen images, then an inflated last
 * page that holds the start button. One dot per page is added to the indicator container, and only
 * the first is marked as current. The pages list and dots array are package-visible;
 * GuidePagerAdapter and GuidePageChangeListener both receive this activity. On devices with an
 * on-screen navigation bar, or that pass the reflective bar check, the window enters immersive
 * full screen. Tapping start records the guide as seen for this app version and moves on to
 * ChannelAssortActivity.
 */
package com.daldania.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldania.community.R;
import com.melverel.healthlibrary.prefs.PreferenceStore;
import com.melverel.healthlibrary.util.PhoneUtil;

import java.util.ArrayList;

public class GuideViewActivity extends Activity implements View.OnClickListener {
    private Context context;
    private PreferenceStore prefs;
    private ViewGroup rootView, indicatorContainer;
    private ViewPager viewPager;
    ArrayList<View> pages;
    private LinearLayout lastPage;
    private Button startButton;
    ImageView[] dots;
    private ImageView dotView;
    
    /**
     * Calls a static hasSmartBar method on Build by reflection. When that method is missing or the
     * call fails in any way, it falls back to matching Build.DEVICE against two name prefixes.
     */
    private static boolean isSmartBarDevice() {
        try {
            return (Boolean) Class.forName("android.os.Build").getMethod("hasSmartBar").invoke(null);
        } catch (Exception ex) {
            return Build.DEVICE.startsWith("mx") || Build.DEVICE.startsWith("meizu");
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context = this;
        prefs = MainApp.getPreferences(context);
        
        LayoutInflater inflater = getLayoutInflater();
        
        ImageView firstPage = new ImageView(this);
        firstPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the drawable to the pager's size without keeping its aspect ratio.
        firstPage.setScaleType(ImageView.ScaleType.FIT_XY);
        firstPage.setImageResource(R.drawable.guide_bg);
        
        ImageView secondPage = new ImageView(this);
        secondPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondPage.setScaleType(ImageView.ScaleType.FIT_XY);
        secondPage.setImageResource(R.drawable.guide_bg2);
        
        lastPage = (LinearLayout) inflater.inflate(R.layout.activity_guide_view, null);
        // The start button lives on the last page, so its listener is attached here, before the
        // page is added to the pager.
        startButton = (Button) lastPage.findViewById(R.id.btn_start_app);
        startButton.setOnClickListener(this);

        pages = new ArrayList<View>();
        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(lastPage);
        // Sized from pages so that every page gets exactly one indicator dot.
        dots = new ImageView[pages.size()];
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_viewpager, null);
        indicatorContainer = (ViewGroup) rootView.findViewById(R.id.Guides);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        
        for (int i = 0; i < pages.size(); i++) { 
            dotView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots varies with screen density.
            lp.setMargins(8, 8, 8, 8);
            dotView.setLayoutParams(lp);
            
            dots[i] = dotView;
            // Only the first dot starts as current, matching the pager's initial page 0.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.feature_point_cur);
            } else {
                dots[i].setBackgroundResource(R.drawable.feature_point);
            }
            indicatorContainer.addView(dots[i]);
        }
        
        
        int id = 0;
        boolean isExist = false;
        if (Build.VERSION.SDK_INT >= 14) {
            Resources rs = getResources();
            // getIdentifier returns 0 when the platform has no such resource, which leaves isExist
            // false and skips the flag read.
            id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            getWindow().getDecorView().findViewById(id);
            if (id > 0) {
                isExist = rs.getBoolean(id);
            }
        } 
        // 有虚拟导航栏或 SmartBar 时进入沉浸式全屏
        if (isExist || isSmartBarDevice()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        Resources rs = getResources();
        id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            rs.getDimensionPixelSize(id);
        }
        rs = getResources();
        id = rs.getIdentifier("navigation_bar_width", "dimen", "android");
        if (id > 0) {
            rs.getDimensionPixelSize(id);
        }

        setContentView(rootView);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_app:
                // Writes the same per-version key that ChannelAssortActivity's onCreate writes.
                // The activity then finishes, so back does not return to the guide.
                prefs.putString("guide" + PhoneUtil.getVersionName(context), "yes");
                startActivity(new Intent(context, ChannelAssortActivity.class));
                finish();
                break;
        }
        
    }

}
