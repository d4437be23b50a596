package com.norrenia.dazhoucms.app.business;

import android.content.Context;
import android.util.Log;

/**
 * The context given here is passed to every cancel-collect implementation this factory creates.
 */
public class CancelCollectFactory {
    private CMSCancelCollect cmsCancelCollect;
    private LiveCancelCollet liveCancelCollet;
    private CommunityCancelCollet communityCancelCollet;
    private ICancelCollect cancelCollect;
    private Context mContext;

    public CancelCollectFactory(Context context) {
        this.mContext = context;
    }

    /**
     * Each type gets one instance per factory, built on first request and reused after that. The
     * switch matches only the exact strings "cms", "community" and "live"; any other type gets null.
     */
    public ICancelCollect getCancelInstance(String type) {
        switch (type) {
            case "cms":
                if (cmsCancelCollect == null) {
                    cmsCancelCollect = new CMSCancelCollect(mContext);
                }
                cancelCollect = cmsCancelCollect;
                break;
            case "community":
                if (communityCancelCollet == null) {
                    communityCancelCollet = new CommunityCancelCollet(mContext);
                }
                cancelCollect = communityCancelCollet;
                break;
            case "live":
                if (liveCancelCollet == null) {
                    liveCancelCollet = new LiveCancelCollet(mContext);
                }
                cancelCollect = liveCancelCollet;
                break;
            default:
                return null;
        }
        Log.e("getCancelInstance: ", cancelCollect.getClass().toString());
        return cancelCollect;
    }

}
