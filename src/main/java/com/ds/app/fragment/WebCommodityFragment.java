/*
 * Builds a commodity page address from the app's mobile web base URL, "/eshop/commodities/" and
 * the id argument, which is 0 when missing.
 */
package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;

public class WebCommodityFragment extends CanGoBackWebFragment {

    public static final String ID = "WebCommodityFragment_id";

    @Override
    protected String getWebUrl() {
        long id = getArguments() != null ? getArguments().getLong(ID, 0) : 0;
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/eshop/commodities/" + id;
    }
}
