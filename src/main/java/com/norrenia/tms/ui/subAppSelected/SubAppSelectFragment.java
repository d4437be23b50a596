/*
 * Shows the sub-areas fetched from the current site in a list and, once the user confirms in a
 * dialog, moves the app to the chosen one. initView builds the list and adapter over the shared
 * subApps list, wires the tap handler, then starts the request. SubAreasObserver later refills
 * that same list and tells the adapter to redraw. The confirm action takes one of three paths: a
 * sub-app with a signed-in user syncs a login ticket first, a sub-app without a login clears the
 * ticket and switches, and the main site's own address returns to the main app.
 */
package com.norrenia.tms.ui.subAppSelected;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.global_config.api_config.TMSSubAppChangeHelper;
import com.norrenia.core.global_config.api_config.TmsSuperAppManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.SubArea;
import com.norrenia.core.widget.ConfirmDialog;
import com.norrenia.tms.R;
import com.norrenia.tms.api.GeneralApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-areas; tapping one asks for confirmation before switching the app to it. Nothing
 * switches until the user taps the confirm button.
 */
public class SubAppSelectFragment extends BaseMvpFragment<BasePresenter> {
    /**
     * Filled in place by SubAreasObserver and read by position in the tap handler, so it is the
     * same list object handed to the adapter in initView.
     */
    final List<SubArea> subApps = new ArrayList<>();
    private SubAppAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.subapp_fragment_select;
    }

    @Override
    protected BasePresenter getPresenter() {
        // The page has no presenter; its data comes straight from GeneralApi in initView.
        return null;
    }

    @Override
    protected void initView() {
        RecyclerView list = mRootView.findViewById(R.id.subapp_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubAppAdapter(subApps);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes subApps, the list the adapter was built on, so the tapped row
                // and the area read here agree.
                SubArea area = subApps.get(position);
                String key = area.getKey();
                String site = area.getApiAddress();
                String appId = area.getTmsAppKey();
                String content = "是否切换到" + area.getName();
                // Only the confirm callback set below does anything; cancelling just closes the
                // dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(content, "取消", "确定");
                confirmDialog.setOnDeleteSureClick(() -> {
                    // The LINCANG build treats every choice as a sub-app, even one whose address
                    // is the main site's. On other builds, a site equal to R.string.DOMAIN_NAME
                    // apart from trailing slashes ("x/" against "x") takes the else branch back to
                    // the main app.
                    if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LINCANG || !isMainApp(site)) {
                        // Marks the app as inside the sub-app before any ticket work, so the
                        // signed-in and signed-out paths below both start from that state.
                        TmsSuperAppManager.getInstance().setInSubApp(true, site, key);
                        if (AppUserManager.getInstance().isLogin()) {
                            String token = AppUserManager.getInstance().getCurrentToken();
                            // The current site's address is read here, before any switch has
                            // happened, and is passed with the area's key and the user's token.
                            String domain = RxUrlManager.getInstance().getUrlByKey("");
                            TmsSuperAppManager.getInstance().SyncLoginTokenTicket(domain, key, token, new TmsSuperAppManager.TICKET_CallBack() {
                                public void onSuccess() {
                                    // On success the switch goes through TmsSuperAppManager with
                                    // the area's site and app id.
                                    TmsSuperAppManager.getInstance().setTmsSubAppChangeInfo(site, appId);
                                }

                                public void onFailed(String msg) {
                                    // A failed sync falls back to the signed-out path: the stored
                                    // ticket is cleared and the app switches directly.
                                    TMSSubAppChangeHelper.getInstance().clearTicket();
                                    TMSSubAppChangeHelper.getInstance().updateApp(site, appId);
                                }
                            });
                        } else {
                            TMSSubAppChangeHelper.getInstance().clearTicket();
                            TMSSubAppChangeHelper.getInstance().updateApp(site, appId);
                        }
                    } else {
                        // Going back to the main app clears the in-sub-app flag through
                        // setInSubAppTemp and switches to the domain and app id from resources,
                        // not to the area's own fields.
                        TmsSuperAppManager.getInstance().setInSubAppTemp(false);
                        TMSSubAppChangeHelper.getInstance().updateApp(getString(R.string.DOMAIN_NAME), getString(R.string.tms_app_id));
                    }

                });
                confirmDialog.show(getChildFragmentManager(), "");
            }
        });
        list.setAdapter(adapter);
        // The request starts only after the adapter exists, because SubAreasObserver calls
        // adapter.notifyDataSetChanged when the answer arrives.
        GeneralApi.getInstance().getAppSubAreas()
                .compose(Transformer.switchSchedulers())
                .subscribe(new SubAreasObserver());
    }

    /**
     * Whether site is the main app's own (R.string.DOMAIN_NAME), trailing slashes aside.
     */
    boolean isMainApp(String site) {
        // Both sides lose their trailing slashes before the comparison, and a null site is treated
        // as an empty string, so it never throws here.
        return withoutSlash(getString(R.string.DOMAIN_NAME)).equals(withoutSlash(site));
    }

    private static String withoutSlash(String url) {
        // "/+$" strips every slash at the end, so "x//" becomes "x", while slashes inside the
        // address stay.
        return url == null ? "" : url.replaceAll("/+$", "");
    }

    class SubAreasObserver extends CommonObserver<List<SubArea>> {
        @Override
        protected void onSuccess(List<SubArea> areas) {
            // The list is replaced rather than appended to, so a second answer does not double the
            // rows.
            subApps.clear();
            subApps.addAll(areas);
            adapter.notifyDataSetChanged();
        }
    }
}
