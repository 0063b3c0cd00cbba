/*
 * Callback that receives the Banner whose view was clicked.
 */
package com.daldania.community.ui.view;

import com.daldania.community.logic.data.Banner;

public interface BannerCallback {

    void onBannerClick(Banner banner);
}
