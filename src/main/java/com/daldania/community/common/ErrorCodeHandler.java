/*
 * Maps a server error code to a user message: 1000 counts as success and returns true, and each
 * other listed code shows its string resource as a toast through DialogUtils and returns false.
 */
package com.daldania.community.common;

import android.content.Context;

import com.daldania.community.R;
import com.melverel.healthlibrary.util.DialogUtils;

/**
 * 错误码响应处理工具类
 */
public final class ErrorCodeHandler {

	/**
	 * 错误码为1000时返回true，其它已知错误码弹出对应提示并返回false
	 */
	public static boolean handleErrorCode(Context context, int errorCode) {
		// Stays false unless the code is 1000, so true is the only success signal a caller
		// receives.
		boolean result = false;
		switch (errorCode) {
		// Success shows no toast.
		case 1000:
			result = true;
			break;
		case 1001:
			DialogUtils.showFormattedToast(context,
					R.string.tips_signature_fail);
			break;
		case 1002:
			DialogUtils.showFormattedToast(context, R.string.tips_not_allow);
			break;
		case 1003:
			DialogUtils.showFormattedToast(context,
					R.string.tips_not_match_format);
			break;
		case 1004:
			DialogUtils.showFormattedToast(context, R.string.tips_not_json);
			break;
		case 1005:
			DialogUtils.showFormattedToast(context,
					R.string.tips_login_status_err);
			break;
		case 1006:
			DialogUtils.showFormattedToast(context,
					R.string.tips_regist_info_err);
			break;
		case 1007:
			DialogUtils.showFormattedToast(context,
					R.string.tips_action_not_exist);
			break;
			
			
			
		// Cases from 2000 up each show one toast and return false, the same as the 1000-series
		// failures.
		case 2000:
			DialogUtils.showFormattedToast(context,
					R.string.tips_parameter_error);
			break;
		case 2001:
			DialogUtils.showFormattedToast(context,
					R.string.tips_param_not_exist);
			break;
		case 2002:
			DialogUtils.showFormattedToast(context,
					R.string.tips_token_invalid);
			break;
		case 2003:
			DialogUtils.showFormattedToast(context,
					R.string.tips_user_id_error);
			break;
		case 2004:
			DialogUtils.showFormattedToast(context,
					R.string.tips_user_type_error);
			break;
		case 2005:
			DialogUtils.showFormattedToast(context,
					R.string.tips_action_id_error);
			break;
		case 2006:
			DialogUtils.showFormattedToast(context,
					R.string.tips_page_param_null);
			break;
		case 2007:
			DialogUtils.showFormattedToast(context,
					R.string.tips_page_size_error);
			break;
		case 2008:
			DialogUtils.showFormattedToast(context,
					R.string.tips_last_time_error);
			break;
		case 2009:
			DialogUtils.showFormattedToast(context,
					R.string.tips_resource_id_error);
			break;
		case 2010:
			DialogUtils.showFormattedToast(context,
					R.string.tips_file_upload_failed);
			break;
		// 2018 reuses the upload-failure message of 2010.
		case 2018:
			DialogUtils.showFormattedToast(context,
					R.string.tips_file_upload_failed);
			break;
		// Unlisted codes, including 2011 to 2017, show nothing and return false, so the user gets
		// no visible feedback for them.
		default:
			break;
		}
		return result;
	}

}
