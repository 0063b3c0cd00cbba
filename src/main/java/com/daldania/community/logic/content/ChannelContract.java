/*
 * Holds the content URI for channel rows under the shared base URI.
 */
package com.daldania.community.logic.content;

import android.net.Uri;

public final class ChannelContract {
	public static final Uri CHANNEL_URI = Uri.parse(ContentAuthority.BASE_URI + "/channel");
}
