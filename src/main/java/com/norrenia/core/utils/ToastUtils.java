/*
 * Shows short toasts on a given context; two helpers show fixed Chinese messages, one for an empty
 * comment and one for a comment sent for review.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void toastMsgFunction(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastNoContentCommendFunction(Context context) {
        toastMsgFunction(context, "评论内容不能为空");
    }

    public static void toastCommendWaitExmainFunction(Context context) {
        toastMsgFunction(context, "评论成功，等待审核");
    }
}
