package com.norrenia.dazhoucms.app.wxapi;

import com.norrenia.payinntegration.activity.BaseWXPayActivity;

/**
 * 微信支付成功之后会调用 {@link WXPayEntryActivity}
 * 否则会报   com.xxx.xxx  .wxapi.  WXPayEntryActivity.class  找不到该类  错误
 */
public class WXPayEntryActivity extends BaseWXPayActivity {

}
