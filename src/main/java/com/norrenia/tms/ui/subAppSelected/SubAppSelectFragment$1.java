package com.norrenia.tms.ui.subAppSelected;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.core.global_config.api_config.TMSSubAppChangeHelper;
import com.norrenia.core.global_config.api_config.TmsSuperAppManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.SubArea;
import com.norrenia.core.widget.ConfirmDialog;
import com.norrenia.tms.R;
import com.ds.http.manage.RxUrlManager;

/**
 * Asks for confirmation before switching to the tapped sub-app. Nothing switches until the user
 * taps the confirm button.
 */
class SubAppSelectFragment$1 implements BaseQuickAdapter.OnItemClickListener {
    final /* synthetic */ SubAppSelectFragment this$0;

    SubAppSelectFragment$1(SubAppSelectFragment this$0) {
        this.this$0 = this$0;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SubArea area = (SubArea)this.this$0.subApps.get(position);
        String key = area.getKey();
        String site = area.getApiAddress();
        String appId = area.getTmsAppKey();
        String content = "是否切换到" + area.getName();
        ConfirmDialog confirmDialog = new ConfirmDialog(content, "取消", "确定");
        confirmDialog.setOnDeleteSureClick(() -> {
            // LINCANG builds always take the sub-app path, even for the main app's own site. Other
            // builds switch back to the main app when the site is the main app's.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LINCANG || !this.this$0.isMainApp(site)) {
                TmsSuperAppManager.getInstance().setInSubApp(true, site, key);
                if (AppUserManager.getInstance().isLogin()) {
                    String token = AppUserManager.getInstance().getCurrentToken();
                    String domain = RxUrlManager.getInstance().getUrlByKey("");
                    // For a logged-in user the token is synced for the chosen key first. If the
                    // sync fails, the ticket is cleared and the app switches anyway, so a failed
                    // sync never blocks the switch.
                    TmsSuperAppManager.getInstance().SyncLoginTokenTicket(domain, key, token, new TmsSuperAppManager.TICKET_CallBack() {
                        public void onSuccess() {
                            TmsSuperAppManager.getInstance().setTmsSubAppChangeInfo(site, appId);
                        }

                        public void onFailed(String msg) {
                            TMSSubAppChangeHelper.getInstance().clearTicket();
                            TMSSubAppChangeHelper.getInstance().updateApp(site, appId);
                        }
                    });
                } else {
                    TMSSubAppChangeHelper.getInstance().clearTicket();
                    TMSSubAppChangeHelper.getInstance().updateApp(site, appId);
                }
            } else {
                TmsSuperAppManager.getInstance().setInSubAppTemp(false);
                // The main-app path takes the domain and app id from this app's own string
                // resources, not from the tapped area.
                TMSSubAppChangeHelper.getInstance().updateApp(this.this$0.getString(R.string.DOMAIN_NAME), this.this$0.getString(R.string.tms_app_id));
            }

        });
        confirmDialog.show(this.this$0.getChildFragmentManager(), "");
    }
}
