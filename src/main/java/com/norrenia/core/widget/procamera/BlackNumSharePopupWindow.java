package com.norrenia.core.widget.procamera;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.thirdloginandshare.share.ShareContent;

/**
 * Temporary copy (until the "user" branch's share popup lands): a bottom popup naming the link a
 * share would send; sending to a third-party app needs the share library, which this build has not.
 */
public class BlackNumSharePopupWindow {
    private final PopupWindow popupWindow;

    public BlackNumSharePopupWindow(Context context, ReportModel reportModel, ShareContent shareContent, View.OnClickListener deleteListener) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(48, 48, 48, 48);
        view.setText(shareContent.url);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public BlackNumSharePopupWindow(Context context, boolean poster, String title, String thumb, long publishTime, long id,
                                    ReportModel reportModel, ShareContent shareContent, View.OnClickListener deleteListener) {
        this(context, reportModel, shareContent, deleteListener);
    }

    public void showShareLayout() {
    }

    public void setDeleteVisible(boolean visible) {
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
