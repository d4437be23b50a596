package com.norrenia.cms.business.details;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrenia.cms.R;

/**
 * The comment input dialog of a content page.
 */
public class CommentHelper {
    private final Context context;

    public interface OnCommendListener {
        /**
         * Called with the content id and the comment replied to (-1: none) the dialog was opened
         * for, and the typed text; true when the comment is sent, which closes the dialog.
         */
        boolean onCommend(long id, long refCommentId, String text);
    }

    public CommentHelper(Context context) {
        this.context = context;
    }

    public void showCommendDialog(View v, long id, long refCommentId, OnCommendListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_cms_comment_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edit = dialog.findViewById(R.id.comment_edit);
        dialog.findViewById(R.id.comment_send).setOnClickListener(send -> {
            if (listener.onCommend(id, refCommentId, edit.getText().toString().trim())) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
