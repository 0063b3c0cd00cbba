/*
 * Holds the root content URI that the channel and draft URIs extend.
 */
package com.daldania.community.logic.content;

import android.net.Uri;

public abstract class ContentAuthority {
	public static final Uri BASE_URI = Uri.parse("content://com.daldania.community");
}
