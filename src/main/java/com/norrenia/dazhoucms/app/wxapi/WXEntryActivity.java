package com.norrenia.dazhoucms.app.wxapi;

import com.norrenia.thirdloginandshare.activity.BaseWXEntryActivity;

/**
 * 微信登录成功之后会调用 {@link WXEntryActivity}
 * 否则会报   com.xxx.xxx  .wxapi.  WXEntryActivity.class  找不到该类  错误
 */
public class WXEntryActivity extends BaseWXEntryActivity {

}
