/*
 * Limits edited text by a weighted length from InputMethodUtils. Inserted text is cut so that the
 * weight of the kept text plus the new characters stays at or below maxLength.
 */
package com.melverel.healthlibrary.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 
 * 带权重展位字符的长度输入限制
 * 
 */
public final class LengthLimitFilter implements InputFilter {

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	private int maxLength;

	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (source.length() > 0) {
			int beforeModificationLength = 0;
			if (dstart > 0) {
				beforeModificationLength += InputMethodUtils.textWeight(dest.subSequence(0, dstart));
			}
			// The text after the replaced part stays and counts too.
			beforeModificationLength += InputMethodUtils.textWeight(dest.subSequence(dend, dest.length()));
			int length = 0;
			int n = source.length();
			// Takes new characters while the total stays under the limit, plus the one that lands
			// exactly on it. With kept weight 8, limit 10 and weights 1, 1, 1, the totals are 9
			// and then 10, so two characters are kept.
			for (int i = 0; i < n; i++) {
				int newLength = beforeModificationLength + InputMethodUtils.charWeight(source.charAt(i));
				if (newLength < maxLength) {
					length++;
					beforeModificationLength = newLength;
				} else {
					if (newLength == maxLength) {
						length++;
					}
					break;
				}
			}
			if (length <= 0) {
				return "";
			}
			return source.subSequence(0, length);
		}
		return source;
	}
}
