/*
 * Fragment that shows a QR code for the app download page and shares that page. The share URL is
 * built when the fragment object is created. initView hands it to ImageUtil.createQr, whose result
 * comes back through handler as a message carrying an image path, which is then loaded into
 * qrCodeImgV. The share button builds a ShareContent whose title and description depend on the
 * build flavor, attaches a locally saved thumbnail and the same URL, and shows a share popup
 * anchored to the button. No presenter is used.
 */
package com.norrenia.usercenter.ui.fragment.share;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.base.mvp.presenter.BasePresenter;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.common_components.uploadfile.FileUtil;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.ImageUtil;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ShareAppFragment extends BaseMvpFragment {


    @BindView(R.id.qr_code_imgV)
    ImageView qrCodeImgV;
    @BindView(R.id.share_btn)
    QMUIRoundButton shareBtn;

    /**
     * Evaluated once, at construction, from the mobile web base URL plus "/cms/download"; a later
     * change to that base URL does not affect an existing fragment.
     */
    private String shareUrl = AppApiManager.getInstance().getMobileWebUrl()+"/cms/download";

    @Override
    protected void initView() {
        super.initView();
        // The QR result is not returned here; it arrives later as a message to handler. The
        // current time in milliseconds is passed along with it.
        ImageUtil.createQr(shareUrl,getContext(),System.currentTimeMillis(),handler);
    }

    /**
     * Although it is declared below initView, this field is initialized at construction, so it is
     * already non-null when initView passes it on. The no-argument Handler binds to the Looper of
     * the thread that creates the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, and other codes are ignored; obj is expected to be a
            // String image path, and any other type would throw ClassCastException.
            if (msg.what == 1){
                ImageManager.getImageLoader().loadImage(qrCodeImgV,(String) msg.obj);
            }
        }
    };



    @Override
    protected BasePresenter getPresenter() {
        // Returning null means this fragment has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_app;
    }



    @OnClick(R.id.share_btn)
    public void onClick() {
        ShareContent content = new ShareContent();
        // The HANYUAN build uses fixed text. Every other flavor builds its title and description
        // from the app_name string resource.
        if(AppBuildManager.getInstance().getBuildApk()== BuildApk.HANYUAN){
            content.title="欢迎下载大美汉源APP";
            content.disc="大美汉源";
        } else{
            content.title = "欢迎下载"+getResources().getString(R.string.app_name);
            content.disc = getResources().getString(R.string.app_name);
        }
        // The thumbnail is written to local storage on each click before the popup opens.
        content.thumb = FileUtil.saveDrawableToLocalByNotice(getContext());
        content.url =shareUrl;
        BlackNumSharePopupWindow shareFlowPopupWindow = new BlackNumSharePopupWindow(getContext(),null,content,null);
        shareFlowPopupWindow.showShareLayout();
        // The delete option is hidden after the share layout is chosen and before the popup is
        // shown.
        shareFlowPopupWindow.setDeleteVisible(false);
        shareFlowPopupWindow.show(shareBtn);

    }
}
