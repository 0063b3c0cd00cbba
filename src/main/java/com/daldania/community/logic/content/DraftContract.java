package com.daldania.community.logic.content;

import android.net.Uri;

public final class DraftContract {
	/**
	 * Matches the "draft" path registered in HCProvider.
	 */
	public static final Uri DRAFT_URI = Uri.parse(ContentAuthority.BASE_URI + "/draft");
}
