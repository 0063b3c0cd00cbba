/*
 * Builds and shows option and alert dialogs. List dialogs inflate a layout, fill its ListView
 * through an OptionListAdapter and show at a fixed width of 280 dp with a height that wraps the
 * content. Single-choice dialogs add cancel and confirm buttons, and confirm hands the adapter to
 * an OptionSelectedListener. Alert dialogs go through AlertDialogBuilder and route their buttons
 * to the package's click-listener classes.
 */
package com.daldania.community.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.adapter.OptionListAdapter;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.ui.view.AlertDialogBuilder;
import com.daldania.community.ui.view.ChannelEditView;
import com.melverel.healthlibrary.util.DensityUtil;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 对话框工厂；
 */
public final class DialogFactory {
	
	/**
	 * One ToggleItemClickListener is shared by every single-choice dialog. It reads the adapter
	 * from the clicked list, so it holds no per-dialog state.
	 */
	static AdapterView.OnItemClickListener itemClickListener = new ToggleItemClickListener();
		
	/**
	 * 显示性别对话框
	 */
	public static Dialog showGenderDialog(Context context, int selectedPosition, AdapterView.OnItemClickListener itemClickListener) {
		
		//根据资源组态，将数据转为列表		
		String[] genderStrings = context.getResources().getStringArray(R.array.choose_sex);
        List<String> items = Arrays.asList(genderStrings);
		
		// Create custom dialog object
		final Dialog dialog = new Dialog(context, R.style.cus_dialog);
		  
        // 加载对话框布局
		View content = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);
		  
        // Set dialog title
		((TextView)content.findViewById(R.id.dialog_title)).setText("性别");      
       
        // 设置选项列表
		final ListView listView = ((ListView)content.findViewById(R.id.option_list));
		// The gender dialog has no buttons. The caller's listener, which shadows the shared field
		// here, receives every item tap.
		OptionListAdapter adapter = new OptionListAdapter(context, items, selectedPosition);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		dialog.setContentView(content);
		dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dip2px(280, context), LayoutParams.WRAP_CONTENT);
       
        // 返回对话框
        return dialog;
	}
	
	/**
	 * 显示字体大小对话框
	 */
	public static Dialog showFontSizeDialog(Context context, OptionSelectedListener listener) {
		
		//根据资源组态，将数据转为列表		
		String[] dataSource = context.getResources().getStringArray(R.array.font_size);
        List<String> items = Arrays.asList(dataSource);
        
        // 取得当前字体大小
        AppDataCache cache = new AppDataCache(context);
        // The saved label is matched against the resource entries by text, so a label absent from
        // R.array.font_size gives position -1 from indexOf.
        String currentFontSize = cache.getFontSizeLabel();
        
        // 取当前所选位置
        int selectedPosition = items.indexOf(currentFontSize);
        
        // 显示单选对话框
        return showSingleChoiceDialog(context, "字体大小", items, selectedPosition, listener);
	}
	
	/**
	 * 显示提示对话框
	 */
	public static Dialog showTipDialog(Context context, OptionSelectedListener listener) {
		//根据资源组态，将数据转为列表		
		String[] tips = context.getResources().getStringArray(R.array.options);
        List<String> items = Arrays.asList(tips);
        // The tip dialog always opens with the second entry preselected.
        int selectedPosition = 1;
        return showSingleChoiceDialog(context, "提示", items, selectedPosition, listener);
	}
	
	/**
	 * 显示单选对话框
	 */
	private static Dialog showSingleChoiceDialog(Context context, String title, List<String> items, 
			int selectedPosition, OptionSelectedListener listener) {

		// Create custom dialog object
		final Dialog dialog = new Dialog(context, R.style.cus_dialog);
		  
        // 加载对话框布局
		View content = LayoutInflater.from(context).inflate(R.layout.list_dialog_with_btn, null);
		  
        // Set dialog title
		TextView titleText = (TextView)content.findViewById(R.id.dialog_title);      
		Button btnClose = (Button)content.findViewById(R.id.btn_cancel);
		Button btnConfirm = (Button)content.findViewById(R.id.btn_sure);

		titleText.setText(title);
       
        // 设置选项列表
		final ListView listView = (ListView)content.findViewById(R.id.option_list);
		// The extra argument 1 is passed only in this button variant; the gender dialog uses the
		// three-argument constructor.
		OptionListAdapter adapter = new OptionListAdapter(context, items, selectedPosition, 1);
		listView.setAdapter(adapter);
		// Taps only check an unchecked row; the choice takes effect when the confirm button passes
		// the adapter on.
		listView.setOnItemClickListener(itemClickListener);
        
		// 关闭按钮
		btnClose.setOnClickListener(new DismissOnClickListener(dialog));
        btnConfirm.setOnClickListener(new ConfirmClickListener(dialog, listener, adapter));
		
		dialog.setContentView(content);
		dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dip2px(280, context), LayoutParams.WRAP_CONTENT);
       
        // 返回对话框
        return dialog;
        
	}
	
	/**
	 * 显示确认对话框
	 */
	public static ChannelEditView showConfirmDialog(Context context, String message, String positiveText,
		String negativeText, DialogActionListener listener) {
		
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		
		// Title is always null, so clearTitle is never called.
		String title = null;
		if (!StringUtils.isEmpty(title)) {
			builder.clearTitle();
		}
		
		builder.setMessage(message);
		// A null listener is accepted, and both wrappers then ignore clicks.
		builder.setPositiveButton(positiveText, new PositiveClickListener(listener));
		builder.setNegativeButton(negativeText, new NegativeClickListener(listener));
		
		// The builder's product is a ChannelEditView, which is shown before it is returned.
		ChannelEditView dialog = builder.create();
		dialog.show();
		return dialog;
	}
	
	/**
	 * 显示登录提示框
	 */
	public static void showLoginRequiredDialog(Context context) {
		
		
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setMessage("您还未登录，请先登录。");
		// The login button dismisses the dialog and opens LoginActivity with the given context;
		// cancel only dismisses.
		builder.setPositiveButton("登录", new LoginRedirectListener(context));
		builder.setNegativeButton("取消", new DismissClickListener());
		builder.create().show();
		
	}

}
