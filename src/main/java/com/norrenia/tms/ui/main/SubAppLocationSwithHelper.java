/*
 * Offers to switch the app to the sub-app of the sub-area the device is in. LocationCurSubApp
 * stores the activity and fetches the sub-area list; when an area has an address,
 * subAPPLocationDetect runs the permission flow and starts a one-shot location request that
 * reports back through onLocateSuccess or onLocateFail. checkLocation matches the located address
 * against the list and shows a build-specific prompt, whose accept path marks the sub-app, swaps
 * the login token for a sub-app ticket if a user is logged in, and then calls updateApp.
 * actContext and subAreaList carry state between these steps, so LocationCurSubApp must run first.
 */
package com.norrenia.tms.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.norrenia.core.CoreApp;
import com.norrenia.core.PermissionsChecker;
import com.norrenia.core.common_components.location.LocationManager;
import com.norrenia.core.common_components.location.OnLocationListener;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.TMSSubAppChangeHelper;
import com.norrenia.core.global_config.api_config.TmsSuperAppManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.model.SubArea;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.widget.CommonForceNoticeDialog;
import com.norrenia.core.widget.MMLoading;
import com.norrenia.core.widget.procamera.LocationNoticePopupWindow;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.tms.api.GeneralApi;
import com.norrenia.tms.widgets.TmsLinCangChangeAppPopup;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

public class SubAppLocationSwithHelper implements OnLocationListener {

    /**
     * Created eagerly, so every caller shares one instance together with its stored activity and
     * area list.
     */
    private static SubAppLocationSwithHelper instance = new SubAppLocationSwithHelper();

    /**
     * Null until a fetch returns a non-empty list; cleared at the start of each LocationCurSubApp.
     */
    private List<SubArea> subAreaList = null;
    private MMLoading mmLoading;

    public static SubAppLocationSwithHelper getInstance() {
        return instance;
    }

    /**
     * Activity from the latest LocationCurSubApp call; the permission request, popups and dialogs
     * are built on it.
     */
    private Context actContext;

    /**
     * Stops when settings mark the Android build as unpublished or a denial was stored; otherwise
     * it asks through a notice popup when permission is lacking, or requests location directly
     * when it is held.
     */
    private void subAPPLocationDetect() {
        PublicSettingsModel settingsModel = AppApiManager.getInstance().getmSession().getSettingsModel();
        // A null settings model does not block detection; only an explicit unpublished flag does.
        if (settingsModel != null) {
            if (!settingsModel.isAndroidPublished()) {
                return;
            }
        }
        //权限被拒绝
        if (SPUtils.get("LOCATION_PERMISSION_DENIED", false)) {
            return;
        }

        // Toasts use this copy, fixed when detection started, while openOnceLocal reads the field
        // at the moment it runs.
        Context context = actContext;
        //判断权限是否已经开启
        if (PermissionsChecker.isLacksPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The popup is shown over the current top activity's window, which may differ from
            // actContext.
            LocationNoticePopupWindow locationPopu = new LocationNoticePopupWindow(CoreApp.getInstance().getTopActivity(), CoreApp.getInstance().getTopActivity().getWindow().getDecorView());
            // Only the YAAN build gets its own prompt text; every other build uses the general
            // one.
            boolean yaan = AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN;
            locationPopu.initPop(yaan ? "当前雅安子区县匹配功能，需要获取你所在区域位置及开启手机定位相关权限,是否同意获取?" :
                    "当前获取子区县匹配功能，需要开启手机定位相关权限用于获取用户所在区域位置，是否同意打开？", "取消", "同意");
            locationPopu.setContentLayout();
            locationPopu.setOnPopItemClickListener(() -> { //同意授权
                LocationManager.getInstance().openOnceLocal(actContext, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        locationPopu.popDisMiss();
                        // This helper is the listener, so the result arrives in onLocateSuccess or
                        // onLocateFail.
                        LocationManager.getInstance().locate(SubAppLocationSwithHelper.this);
                        SPUtils.put("LOCATION_PERMISSION_DENIED", false);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        locationPopu.popDisMiss();
                        Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                        SPUtils.put("LOCATION_PERMISSION_DENIED", true);
                    }
                });
            });

            // Cancelling the popup is stored the same as a denial, so no later call prompts again.
            locationPopu.setOnPopItemCancelClickListener(() -> { //取消授权
                SPUtils.put("LOCATION_PERMISSION_DENIED", true);
            });
        } else { //有权限
            // Even with permissions held, the request goes through openOnceLocal, and a denial
            // there is stored like one from the popup.
            LocationManager.getInstance().openOnceLocal(actContext, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    SPUtils.put("LOCATION_PERMISSION_DENIED", false);
                    LocationManager.getInstance().locate(SubAppLocationSwithHelper.this);
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                    SPUtils.put("LOCATION_PERMISSION_DENIED", true);
                }
            });
        }
    }

    public void LocationCurSubApp(Activity actContext) {


        this.actContext = actContext;
        // Cleared first so that a failed or empty fetch leaves checkLocation with nothing to
        // match.
        subAreaList = null;
        GeneralApi.getInstance().getAppSubAreas()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<SubArea>>() {
                    @Override
                    protected void onSuccess(List<SubArea> allsubAreas) {
                        // A null or empty result stops here without starting detection.
                        if (allsubAreas == null || allsubAreas.size() <= 0)
                            return;
                        subAreaList = allsubAreas;
                        boolean configSubArea = false;
                        // Detection starts only if some area has an address; for areas A, B and C
                        // where only C has one, the loop sets the flag at C.
                        for (int i = 0; i < subAreaList.size(); i++) {
                            if (!TextUtils.isEmpty(subAreaList.get(i).getAddress())) {
                                configSubArea = true;
                                break;
                            }
                        }
                        if (configSubArea) {
                            subAPPLocationDetect();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    public void onLocateSuccess(BDLocation location) {
        // Unregistered on the first result, so one fix is handled per request.
        LocationManager.getInstance().unlocate(this);
        if (location != null) {
            checkLocation(location);
        }
    }

    @Override
    public void onLocateFail(int code) {
        // A failed fix only unregisters; no prompt is shown and nothing is stored.
        LocationManager.getInstance().unlocate(this);
    }

    /**
     * Picks the first area, in list order, where the located address and the area's address
     * contain one another in either direction. For example, a located address of "North County,
     * Main Road 5" matches an area address "North County", and an area address longer than the
     * located one matches if it contains all of it.
     */
    private void checkLocation(BDLocation location) {
        String cureditLoc = location.getAddrStr();
        // No address from the fix, or no stored areas, ends the check without a prompt.
        if (TextUtils.isEmpty(cureditLoc) || CollectionUtil.isEmpty(subAreaList)) {
            return;
        }
        SubArea desSubArea = null;
        for (SubArea subArea : subAreaList) {
            if (TextUtils.isEmpty(subArea.getAddress())) {
                continue;
            }
            if (cureditLoc.contains(subArea.getAddress()) || subArea.getAddress().contains(cureditLoc)) {
                desSubArea = subArea;
                break;
            }
        }

        if (desSubArea != null) {


            String subAppKey = desSubArea.getKey();
            String apiAddress = desSubArea.getApiAddress();
            String tmsAppKey = desSubArea.getTmsAppKey();

            // The LINCANG build uses its own popup; all other builds use the common dialog.
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LINCANG) {
                showLinCangChangePopup(desSubArea, subAppKey, apiAddress, tmsAppKey);
                return;
            }
            showCommonChangePopup(desSubArea, subAppKey, apiAddress, tmsAppKey);
        }

    }

    //临沧
    private void showLinCangChangePopup(SubArea subArea, final String subAppKey, String baseApiAddress, final String tmsKey) {
        // Accepting in this popup runs the same switch sequence as the common dialog's confirm
        // button.
        TmsLinCangChangeAppPopup changeAppPopup = new TmsLinCangChangeAppPopup(actContext);
        changeAppPopup.setListener(new TmsLinCangChangeAppPopup.TmsLinCangChangeAppPopupListener() {
            @Override
            public void onChanged() {
                // The sub-app is marked active before the ticket exchange, so it stays set even if
                // that exchange leads to a logout.
                TmsSuperAppManager.getInstance().setInSubApp(true, baseApiAddress, subAppKey);
                if (AppUserManager.getInstance().isLogin()) {
                    String loginToken = AppUserManager.getInstance().getCurrentToken();
                    String baseApiUrl = RxUrlManager.getInstance().getUrlByKey("");
                    TmsSuperAppManager.getInstance().SyncLoginTokenTicket(baseApiUrl, subAppKey, loginToken, new TmsSuperAppManager.ExchangeTicketCallback() {
                        @Override
                        public void updateTokenTicket(boolean isSuccess, String subAppTokenTicket) {
                            // The branch depends only on whether a ticket came back; a non-null
                            // ticket is saved under tmsKey and the app switches while the user
                            // stays logged in.
                            if (subAppTokenTicket != null) {
                                TMSSubAppChangeHelper.getInstance().saveAppTicket(tmsKey, subAppTokenTicket);
                                TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                            } else {
                                // Without a ticket the user is logged out first, and the ticket
                                // clear and the switch run in the logout callback.
                                RouteCenter.userCenterRouter().loginOut(state -> {
                                    TMSSubAppChangeHelper.getInstance().clearTicket();
                                    TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                                });
                            }
                        }
                    });
                } else {
                    // With no logged-in user there is no token to exchange; any stored ticket is
                    // cleared before switching.
                    TMSSubAppChangeHelper.getInstance().clearTicket();
                    TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                }
            }
        });
        changeAppPopup.showPopupWindow(subArea);
    }


    private void showCommonChangePopup(SubArea subArea, final String subAppKey, final String baseApiAddress, final String tmsKey) {
        // The message is built from the matched area's address and asks whether to switch.
        String curPos = "当前位置位于" + subArea.getAddress() + ",是否切换";
        CommonForceNoticeDialog dialog = new CommonForceNoticeDialog(actContext);

        dialog.setClickListener(new CommonForceNoticeDialog.OnNoticeDialogClickListener() {
            @Override
            public void onSureClick() {
                dialog.dimiss();
                TmsSuperAppManager.getInstance().setInSubApp(true, baseApiAddress, subAppKey);
                if (AppUserManager.getInstance().isLogin()) {
                    String loginToken = AppUserManager.getInstance().getCurrentToken();
                    String baseApiUrl = RxUrlManager.getInstance().getUrlByKey("");
                    TmsSuperAppManager.getInstance().SyncLoginTokenTicket(baseApiUrl, subAppKey, loginToken, new TmsSuperAppManager.ExchangeTicketCallback() {
                        @Override
                        public void updateTokenTicket(boolean isSuccess, String subAppTokenTicket) {
                            if (subAppTokenTicket != null) {
                                TMSSubAppChangeHelper.getInstance().saveAppTicket(tmsKey, subAppTokenTicket);
                                TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                            } else {
                                RouteCenter.userCenterRouter().loginOut(state -> {
                                    TMSSubAppChangeHelper.getInstance().clearTicket();
                                    TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                                });
                            }
                        }
                    });
                } else {
                    TMSSubAppChangeHelper.getInstance().clearTicket();
                    TMSSubAppChangeHelper.getInstance().updateApp(baseApiAddress, tmsKey);
                }
            }

            @Override
            public void onCancelClick() {
                // Declining stores nothing, so a later LocationCurSubApp can offer the switch
                // again.
                dialog.dimiss();
            }
        });
        dialog.show("提示", curPos, "暂不切换", "立即切换");
    }

    private void showLoading() {
        // Any earlier loading dialog is dismissed before a new one replaces the reference, so at
        // most one stays open through this field.
        if (mmLoading != null) {
            mmLoading.dismiss();
        }
        mmLoading = new MMLoading.Builder(actContext)
                .setMessage("切换中")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        mmLoading.show();
    }

    protected void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling it twice or before
        // showLoading does nothing.
        if (null != mmLoading && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }
    }

}
