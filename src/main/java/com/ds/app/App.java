/*
 * Application class for a multi-module app. attachBaseContext turns on TurboDex and installs
 * MultiDex. beforeModuleContext records the build flavor and the main activity class, then sets up
 * ARouter and the core library. registerModules lists feature modules by class name. onCreate does
 * the main-process-only setup: it stores the static instance and initializes the floating view and
 * the image-text fast transfer helper from the current token and session domain. getmSession and
 * getCurrentToken read the same global managers, so any caller holding the instance sees the
 * current login and API state.
 */
package com.ds.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.api_config.ApiSession;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.ProcessUtil;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.home.MainTabWrapper;
import com.norrenia.modulehub.ModulizedApplication;
import com.norrenia.tms.ui.main.TmsMainActivity;
import com.norrenia.videoijkplayer.util.NetworkChangeReceiver;
import com.ds.floatview.FloatViewInit;
import com.lody.turbodex.TurboDex;

public class App extends ModulizedApplication {
    
    /**
     * Set only when running in the app's main process, so getInstance returns null in any other
     * process of this app.
     */
    private static App mApplication;

    /**
     * No lazy creation: the result depends on beforeModuleContext or onCreate having already run
     * in the main process.
     */
    public static App getInstance(){
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        //启用TurboDex，需先于MultiDex.install执行
        TurboDex.enableTurboDex();
        // MultiDex.install runs here rather than in onCreate so that secondary dex classes can be
        // loaded before any other startup code touches them.
        super.attachBaseContext(base);
        //安装multidex
        MultiDex.install(base);
    }

    /**
     * The steps run in a fixed order: the flavor and main class are recorded first, then
     * ARouter.init, then CoreApp.init. The main-process check matches the one in onCreate, so both
     * assignments of mApplication agree.
     */
    @Override
    protected void beforeModuleContext() {
        //设置编译的flavor
        AppBuildManager.getInstance().setBuildApk(BuildConfig.FLAVOR);

        // 设置main activity
        MainTabWrapper.getInstance().setMainClass(TmsMainActivity.class);
        //初始化路由
        initRouter(this);
        //初始化核心依赖库
        CoreApp.init(this);
        // 是App主进程的话，进行App初始化
        if (ProcessUtil.isAppMainProcess(this)) {
            // Assigning here as well as in onCreate makes getInstance usable from this point on in
            // the main process.
            mApplication = this;
        }
    }

    /**
     * Modules are named by fully qualified class name strings, so the compiler does not check
     * them; moving or renaming a module class means updating its string here.
     */
    @Override
    protected void registerModules() {

        //广告
        registerModule("com.norrenia.ad.module.AdModule");
        //账号登录
        registerModule("com.norrenia.login.module.LoginModule");
        //个人信息模块
        registerModule("com.norrenia.usercenter.module.UserCenterModule");
        //拍摄模块
        registerModule("com.norrenia.procamera.module.ProcameraModule");
        //直播基础业务
        registerModule("com.norrenia.lzcms.liveroom.module.LiveRoomModule");
        //直播商品模块
        registerModule("com.norrenia.liveshop.module.LiveShopModule");
        //搜索
        registerModule("com.norrenia.search.module.SearchModule");
        //cms基础业务 如视频 文字图文 点赞写评论分享等
        registerModule("com.norrenia.cms.module.CmsModule");
        //商城交易
        registerModule("com.norrenia.shop.module.ShoppingModule");
        //服务号
        registerModule("com.norrenia.serviceaccounts.module.ServiceAccountModule");
        //首页模块

        registerModule("com.norrenia.home.module.HomeModule");
        //路况举报
        registerModule("com.norrenia.report.module.ReportModule");
        //反馈回复
        registerModule("com.norrenia.reportback.module.ReportBackModule");
        //消息中心
        registerModule("com.norrenia.messagecenter.module.MessagecenterModule");
        //电子券
        registerModule("com.norrenia.coupon.module.CouponModule");
        //巡河圈
        registerModule("com.norrenia.cluereport.module.ClueModule");
        //顺风车
        registerModule("com.norrenia.tms.module.TmsModule");
        //互动问政
        registerModule("com.norrenia.askpolicy.module.AskpolicyModule");
        //多媒体取证
        registerModule("com.norrenia.multimedia.module.MultiMediaModule");
    }

    /*
     * Router Init here
     */
    private void initRouter(Application application) {
        // ARouter needs the Application instance, which is why the router is set up with this
        // rather than a plain Context.
        ARouter.init(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip the floating view and fast transfer setup entirely.
        if (ProcessUtil.isAppMainProcess(this)) {
            mApplication = this;
            FloatViewInit.init(this);
            // The token and domain are read once, at this moment. A "/" is appended to the domain,
            // so a domain d is passed as d + "/". A null session from AppApiManager would throw
            // here and abort onCreate.
            ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().init(this, AppUserManager.getInstance().getCurrentToken(), AppApiManager.getInstance().getmSession().getDomain() + "/");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases ARouter's state; Android does not call onTerminate on production devices, so
        // this cleanup cannot be relied on there.
        ARouter.getInstance().destroy();
    }

    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Delegates on each call, so the result follows whatever session AppApiManager currently
     * holds.
     */
    public ApiSession getmSession() {
        return AppApiManager.getInstance().getmSession();
    }

    /**
     * Returns the token AppUserManager holds right now, not the value captured in onCreate.
     */
    public String getCurrentToken() {
        return AppUserManager.getInstance().getCurrentToken();
    }

}
