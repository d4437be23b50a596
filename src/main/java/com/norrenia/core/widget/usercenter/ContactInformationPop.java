/*
 * Shows a full-screen, dimmed popup listing a phone number and an email, each with a copy button,
 * plus a button that dials the phone number. The constructor builds the whole view and the
 * CustomPopWindow through initViews, so showContactInformation only has to place it. Dialing
 * checks the CALL_PHONE permission first. If the permission is missing, a
 * LocationNoticePopupWindow asks the user, and confirming starts a TedPermission request whose
 * grant callback opens the dialer.
 */
package com.norrenia.core.widget.usercenter;

import android.Manifest.permission;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrenia.core.R;
import com.norrenia.core.utils.ToastTools;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.procamera.CustomPopWindow;
import com.norrenia.core.widget.procamera.LocationNoticePopupWindow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ContactInformationPop {
    private View view;

    private CustomPopWindow customPopWindow;
    private String email;
    Context mContext;
    private View locationView;
    String phone;

    public ContactInformationPop(Context mContext, View locationView, String phone, String email) {
        this.mContext = mContext;
        this.locationView = locationView;
        this.phone = phone;
        this.email = email;
        initViews();
    }

    private void initViews() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_contact_information, null);
        ImageView closeImgV = view.findViewById(R.id.close_imgV);
        // Closes the popup but keeps the reference, so showContactInformation can show the same
        // popup again.
        closeImgV.setOnClickListener(v -> {
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
        });
        LinearLayout phoneLinearLayout = view.findViewById(R.id.phone_ll);
        // A null or empty value hides its whole row; the text is still set on the hidden view.
        phoneLinearLayout.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        TextView phoneTextV = view.findViewById(R.id.phone_textV);
        phoneTextV.setText(phone);
        QMUIRoundButton phoneCopybBtn = view.findViewById(R.id.phone_copy_btn);
        phoneCopybBtn.setOnClickListener(v -> {
            // Copies the raw phone string with the plain-text clipboard call and then shows a
            // short confirmation toast.
            ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(phone);
            ToastUtils.toastMsgFunction(mContext, "已复制");
        });
        ImageView callImgV = view.findViewById(R.id.call_imgV);
        callImgV.setOnClickListener(v -> {
            try {
                if (ContextCompat.checkSelfPermission(mContext, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // initPop already shows this notice, and the listener set right after it still
                    // applies because the confirm click reads the listener field when it fires.
                    LocationNoticePopupWindow deleteNoticePopUpWindow = new LocationNoticePopupWindow(mContext, locationView);
                    deleteNoticePopUpWindow.initPop("当前拨打电话功能需要获取用户拨打电话权限，是否确认打开？", "取消", "确定");
                    deleteNoticePopUpWindow.setOnPopItemClickListener(new LocationNoticePopupWindow.OnNoticePopClickListener() {
                        @Override
                        public void sureClick() {
                            // The permission request runs only after the user confirms the notice.
                            // Granting opens the dialer, and denying shows a long toast.
                            TedPermission.with(mContext).setPermissions(permission.CALL_PHONE).setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself. For example, phone "12345"
                                    // becomes the URI "tel:12345".
                                    Uri uri = Uri.parse("tel:" + phone);
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                    ToastTools.showLong("没有打电话权限");
                                }
                            }).check();
                        }
                    });
                } else {
                    Uri uri = Uri.parse("tel:" + phone);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }

            } catch (Exception e) {
                // Covers only the synchronous part of the click, such as a failing startActivity
                // on the direct path. The permission callbacks run later, outside this try block.
                e.printStackTrace();
            }
        });
        LinearLayout emailLinearLayout = view.findViewById(R.id.email_ll);
        emailLinearLayout.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        TextView emailTextV = view.findViewById(R.id.email_textV);
        emailTextV.setText(email);
        QMUIRoundButton emailCopybBtn = view.findViewById(R.id.email_copy_btn);
        emailCopybBtn.setOnClickListener(v -> {
            ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setText(email);
            ToastUtils.toastMsgFunction(mContext, "已复制");
        });

        // The window fills the screen and dims what is behind it to 0.5 alpha.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .create();
    }


    public void showContactInformation() {
        if (customPopWindow != null) {
            // Anchored at the bottom with no offset.
            customPopWindow.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
        }
    }
}
