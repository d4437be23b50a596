/*
 * Shows a dialog fragment whose message and button labels travel in its arguments, so they survive
 * recreation, while the sure-click listener lives in a field set from outside.
 */
package com.norrenia.core.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks a question with a cancel and a sure button; only the sure button runs the listener.
 */
public class ConfirmDialog extends DialogFragment {
    private static final String CONTENT = "content";
    private static final String CANCEL = "cancel";
    private static final String SURE = "sure";
    private OnDeleteSureClick onDeleteSureClick;

    public interface OnDeleteSureClick {
        void onSureClick();
    }

    /**
     * Fragments are recreated through this no-argument constructor; used directly it leaves no
     * arguments, and requireArguments in onCreateDialog then throws.
     */
    public ConfirmDialog() {
    }

    public ConfirmDialog(String content, String cancel, String sure) {
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putString(CANCEL, cancel);
        args.putString(SURE, sure);
        setArguments(args);
    }

    /**
     * The listener is not kept in the arguments, so a recreated dialog has none until it is set
     * again, and the click then does nothing.
     */
    public void setOnDeleteSureClick(OnDeleteSureClick onDeleteSureClick) {
        this.onDeleteSureClick = onDeleteSureClick;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The cancel button has no listener because AlertDialog buttons dismiss the dialog on
        // their own.
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(CONTENT))
                .setNegativeButton(args.getString(CANCEL), null)
                .setPositiveButton(args.getString(SURE), (dialog, which) -> {
                    if (onDeleteSureClick != null) {
                        onDeleteSureClick.onSureClick();
                    }
                })
                .create();
    }
}
