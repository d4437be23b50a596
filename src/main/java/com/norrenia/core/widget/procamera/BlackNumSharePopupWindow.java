package com.norrenia.core.widget.procamera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.thirdloginandshare.share.ShareContent;

/**
 * Bottom sheet with the share targets (after showShareLayout), a report action when a report model
 * is given and a delete action. Sending to a third-party app needs the share library, which this
 * build has not: a target only says so, with the link it would send.
 */
public class BlackNumSharePopupWindow {
    private final PopupWindow popupWindow;
    private final View shareLayout;
    private final View deleteView;

    public BlackNumSharePopupWindow(Context context, ReportModel reportModel, ShareContent shareContent, View.OnClickListener deleteListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_pop_share, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        shareLayout = view.findViewById(R.id.share_layout);
        int[] targets = {R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_weibo};
        for (int id : targets) {
            TextView target = view.findViewById(id);
            target.setOnClickListener(v -> {
                popupWindow.dismiss();
                ToastUtils.toastMsgFunction(context, context.getString(R.string.user_share_unavailable, target.getText(), shareContent.url));
            });
        }
        View reportView = view.findViewById(R.id.share_report);
        reportView.setVisibility(reportModel == null ? View.GONE : View.VISIBLE);
        reportView.setOnClickListener(v -> {
            popupWindow.dismiss();
            ToastUtils.toastMsgFunction(context, context.getString(R.string.user_report_unavailable));
        });
        deleteView = view.findViewById(R.id.share_delete);
        deleteView.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * For a content page: poster, title, thumb, publishTime and id describe the content for a poster
     * share, which needs the share library too; the sheet is the same.
     */
    public BlackNumSharePopupWindow(Context context, boolean poster, String title, String thumb, long publishTime, long id,
                                    ReportModel reportModel, ShareContent shareContent, View.OnClickListener deleteListener) {
        this(context, reportModel, shareContent, deleteListener);
    }

    public void showShareLayout() {
        shareLayout.setVisibility(View.VISIBLE);
    }

    public void setDeleteVisible(boolean visible) {
        deleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
