/*
 * Holds direct references to every view of the tms_item_live_vertical_layout row, so callers can
 * set its texts, images and buttons without repeated lookups. Instances come only from bind,
 * either directly on an inflated root or through inflate, and bind requires each listed id to be
 * present below the root. Lookups run in a fixed order inside a labelled block, and the first one
 * that returns null breaks out with id still set to that view's id. That id is then turned into a
 * resource name for the exception message. The root must be a ConstraintLayout, since it is cast
 * rather than looked up.
 */
package com.norrenia.tms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrenia.tms.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Immutable after construction: every field is assigned once in the private constructor, and none
 * is null because bind refuses to build an instance while a view is missing.
 */
public final class TmsItemLiveVerticalLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QMUIRoundButton buttonPassword;

    @NonNull
    public final TextView buttonPay;

    @NonNull
    public final FrameLayout frameVideoContainer;

    @NonNull
    public final ImageView imagePlay;

    @NonNull
    public final QMUIRadiusImageView2 imageThumb;

    @NonNull
    public final ImageView rightIcon;

    /**
     * Not looked up by id: bind stores the root view here, so rootLl and getRoot return the same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootLl;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textThumbsupCount;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textType;

    @NonNull
    public final TextView textViewCount;

    @NonNull
    public final ConstraintLayout thumbLayout;

    @NonNull
    public final LinearLayout titleLl;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewStatusBg;

    @NonNull
    public final View viewTypeBg;

    private TmsItemLiveVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull QMUIRoundButton buttonPassword, @NonNull TextView buttonPay,
            @NonNull FrameLayout frameVideoContainer, @NonNull ImageView imagePlay,
            @NonNull QMUIRadiusImageView2 imageThumb, @NonNull ImageView rightIcon,
            @NonNull ConstraintLayout rootLl, @NonNull TextView textStatus,
            @NonNull TextView textThumbsupCount, @NonNull TextView textTitle,
            @NonNull TextView textType, @NonNull TextView textViewCount,
            @NonNull ConstraintLayout thumbLayout, @NonNull LinearLayout titleLl,
            @NonNull View viewLine, @NonNull View viewStatusBg, @NonNull View viewTypeBg) {
        this.rootView = rootView;
        this.buttonPassword = buttonPassword;
        this.buttonPay = buttonPay;
        this.frameVideoContainer = frameVideoContainer;
        this.imagePlay = imagePlay;
        this.imageThumb = imageThumb;
        this.rightIcon = rightIcon;
        this.rootLl = rootLl;
        this.textStatus = textStatus;
        this.textThumbsupCount = textThumbsupCount;
        this.textTitle = textTitle;
        this.textType = textType;
        this.textViewCount = textViewCount;
        this.thumbLayout = thumbLayout;
        this.titleLl = titleLl;
        this.viewLine = viewLine;
        this.viewStatusBg = viewStatusBg;
        this.viewTypeBg = viewTypeBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TmsItemLiveVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached view whose layout params are left to whoever
        // adds it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TmsItemLiveVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false so the returned view is the layout root; with true the
        // call would return the parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.tms_item_live_vertical_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null here; adding after inflation keeps the layout params that
            // were generated from parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TmsItemLiveVerticalLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break and names the
        // missing view in the error.
        int id;
        missingId: {
            // Each step records the id first and then looks it up, so after a failed lookup id
            // already points at the view that was not found. For example, if text_title is absent,
            // every earlier view is found, id equals R.id.text_title at the break, and the message
            // names that id.
            id = R.id.button_password;
            QMUIRoundButton buttonPassword = rootView.findViewById(id);
            if (buttonPassword == null) {
                break missingId;
            }

            id = R.id.button_pay;
            TextView buttonPay = rootView.findViewById(id);
            if (buttonPay == null) {
                break missingId;
            }

            id = R.id.frame_video_container;
            FrameLayout frameVideoContainer = rootView.findViewById(id);
            if (frameVideoContainer == null) {
                break missingId;
            }

            id = R.id.image_play;
            ImageView imagePlay = rootView.findViewById(id);
            if (imagePlay == null) {
                break missingId;
            }

            id = R.id.image_thumb;
            QMUIRadiusImageView2 imageThumb = rootView.findViewById(id);
            if (imageThumb == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = rootView.findViewById(id);
            if (rightIcon == null) {
                break missingId;
            }

            // The root itself is used as rootLl; a root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view error.
            ConstraintLayout rootLl = (ConstraintLayout) rootView;

            id = R.id.text_status;
            TextView textStatus = rootView.findViewById(id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.text_thumbsup_count;
            TextView textThumbsupCount = rootView.findViewById(id);
            if (textThumbsupCount == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_type;
            TextView textType = rootView.findViewById(id);
            if (textType == null) {
                break missingId;
            }

            id = R.id.text_view_count;
            TextView textViewCount = rootView.findViewById(id);
            if (textViewCount == null) {
                break missingId;
            }

            id = R.id.thumb_layout;
            // The result is cast to the declared type, so a view with this id but a different
            // class fails with ClassCastException, not with a null.
            ConstraintLayout thumbLayout = rootView.findViewById(id);
            if (thumbLayout == null) {
                break missingId;
            }

            id = R.id.title_ll;
            LinearLayout titleLl = rootView.findViewById(id);
            if (titleLl == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_status_bg;
            View viewStatusBg = rootView.findViewById(id);
            if (viewStatusBg == null) {
                break missingId;
            }

            id = R.id.view_type_bg;
            View viewTypeBg = rootView.findViewById(id);
            if (viewTypeBg == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root is cast again for the rootView
            // field.
            return new TmsItemLiveVerticalLayoutBinding((ConstraintLayout) rootView, buttonPassword,
                    buttonPay, frameVideoContainer, imagePlay, imageThumb, rightIcon, rootLl,
                    textStatus, textThumbsupCount, textTitle, textType, textViewCount, thumbLayout,
                    titleLl, viewLine, viewStatusBg, viewTypeBg);
        }
        // Only reached through a break; getResourceName turns the numeric id into its resource
        // name for the message and throws NotFoundException if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
