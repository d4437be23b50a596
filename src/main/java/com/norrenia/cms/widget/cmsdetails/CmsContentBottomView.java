/*
 * Bottom toolbar for a CMS content detail page that shows comment, like, favorite and share
 * buttons with their counts and sends the matching requests through CmsApi. A caller passes a
 * ContentCmsInfoEntry to setContentEntry, which starts a favorite-state query, paints the like
 * state and fills the favorite and share counts. The click handler and the request callbacks then
 * change that same entry object and repaint from it. Comment totals arrive separately as
 * ChangeCommentNumber events on RxBus, subscribed in the constructor and disposed on detach.
 * Layout, icons and how zero counts render depend on the build flavor from AppBuildManager, and
 * the LIANGSHAN build shows fixed text where other builds hide the count.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.business.details.CommentHelper;
import com.norrenia.cms.util.CmsExtensionMethods;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.MyToast;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

//cms详情页底部切换点赞和评论工具条view
public class CmsContentBottomView extends LinearLayout implements View.OnClickListener{
    ImageView imgComment;
    ImageView imgPrise;
    ImageView imgFavorite;
    ImageView imgShare;
    RelativeLayout commentRl, priseRL;
    /**
     * Entry currently displayed, null until setContentEntry runs; onClick ignores every tap while
     * it is null, and the like and favorite success handlers change its counts in place.
     */
    ContentCmsInfoEntry cmsInfoEntry;
    CommentHelper commentHelper;
    TextView tvComment, commentNumberTxt, priseNumberTxt,favoriteNumberTxt,shareNumberTxt;
    /**
     * Called when the comment icon, not the comment text field, is tapped; if it is never set,
     * that tap does nothing.
     */
    View.OnClickListener commentClickListener;
    /**
     * Current favorite state, false by default and written only by changeCollect; a favorite tap
     * sends the inverse of this value.
     */
    boolean isCollect;
    /**
     * Holds the ChangeCommentNumber subscription made in the constructor so that
     * onDetachedFromWindow can dispose it.
     */
    Disposable disposable;
    public void setCommentClickListener(OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Must run before the toolbar shows real data. It queries favorite state (logged-in users
     * only), paints the like icon with attitude_state 1 counting as liked, and fills the favorite
     * and share counts. When the entry's comment_mode is 1, the comment field and comment icon
     * area are hidden as well, on top of any hiding from global settings in the constructor.
     */
    public void setContentEntry(ContentCmsInfoEntry cmsInfoEntry){
        this.cmsInfoEntry = cmsInfoEntry;
        getCollectState(cmsInfoEntry.getId());
        setThumbUpUi(cmsInfoEntry.getAttitude_state()==1);
        setContentNumber();
        if (cmsInfoEntry != null && cmsInfoEntry.getComment_mode() == 1){
            tvComment.setVisibility(View.INVISIBLE);
            commentRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the comment-count subscription; since subscribing happens only in the constructor,
        // a view attached again after this gets no further comment-count events.
        if (disposable != null){
            disposable.dispose();
        }
    }

    public CmsContentBottomView(Context context) {
        this(context, null);
    }

    public CmsContentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsContentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commentHelper = new CommentHelper(context);
        // Receives comment-count events from anywhere in the app and applies one only when its
        // cmsId matches the current entry, so events for other content, or those arriving before
        // setContentEntry, are dropped. Example: a matching event with total 120 makes
        // setCommentNumber show "99+".
        disposable = RxBus.getInstance().toObserverable(CmsContentBottomView.ChangeCommentNumber.class)
                .subscribe(number -> {
                    if (cmsInfoEntry != null && number.cmsId == cmsInfoEntry.getId()) {
                        setCommentNumber(number.total);
                    }
                });
        // The LIANGSHAN build inflates its own layout; every findViewById below expects the same
        // ids in both layouts.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
            LayoutInflater.from(context).inflate(R.layout.layout_cms_content_bottom_liangshan, this, true);
        }else{
            LayoutInflater.from(context).inflate(R.layout.layout_cms_content_bottom, this, true);
        }

        imgComment = findViewById(R.id.imgComment);
        imgPrise = findViewById(R.id.imgPrise);
        imgFavorite = findViewById(R.id.imgFavorite);
        imgShare = findViewById(R.id.imgShare);
        commentRl = findViewById(R.id.comment_rl);
        tvComment = findViewById(R.id.tvComment);
        priseRL = findViewById(R.id.prise_rl);
        // Global session settings apply to every content. Comments disabled hides the comment
        // field and icon area; a comment mode of 1 keeps the field visible but at half opacity and
        // not clickable; likes disabled hides the like area. With no session or no settings,
        // everything stays as inflated.
        if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null) {
            if (!AppApiManager.getInstance().getmSession().getSettingsModel().isEnableCommentFunc()){
                tvComment.setVisibility(INVISIBLE);
                commentRl.setVisibility(GONE);
            }
            if (AppApiManager.getInstance().getmSession().getSettingsModel().getCommentMode() == 1){
                tvComment.setAlpha(0.5f);
                tvComment.setEnabled(false);
            }
            if (!AppApiManager.getInstance().getmSession().getSettingsModel().isEnableLikeFunc()){
                priseRL.setVisibility(GONE);
            }
        }
        commentNumberTxt =findViewById(R.id.comment_numbertxt);
        priseNumberTxt =findViewById(R.id.prise_numbertxt);
        favoriteNumberTxt =findViewById(R.id.favorite_numbertxt);
        shareNumberTxt =findViewById(R.id.share_numbertxt);

        // The show-mode bean decides for each count whether its number is visible; the LIANGSHAN
        // build ignores it and keeps the layout's own visibility.
        ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
        if(AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN && bean != null) {
            commentNumberTxt.setVisibility(bean.showContentCommentNumber() ? View.VISIBLE : View.GONE);
            priseNumberTxt.setVisibility(bean.showContentLikeNumber() ? View.VISIBLE : View.GONE);
            favoriteNumberTxt.setVisibility(bean.showContentCollectNumber() ? View.VISIBLE : View.GONE);
            shareNumberTxt.setVisibility(bean.showContentShareNumber() ? View.VISIBLE : View.GONE);
        }
        // The text field and the comment icon are both routed to onClick, which tells them apart
        // by view identity.
        tvComment.setOnClickListener(this);
        imgComment.setOnClickListener(this);
        imgPrise.setOnClickListener(this);
        imgFavorite.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }



    /**
     * Swaps the like icon and count color for the liked or unliked state of the current build,
     * then rewrites the like count from cmsInfoEntry, so the entry must already hold its updated
     * like_count when this is called.
     */
    private void setThumbUpUi(boolean isThumbUp) {
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
            if (isThumbUp) {
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_prise_select));
            } else {
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_prise));
            }
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN) {
            if (isThumbUp) {
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.liangshan_commend_praise_select));
                priseNumberTxt.setTextColor(getResources().getColor(R.color.public_purple_bkg));
            } else {

                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.icon_liangshan_cms_detail_prise));
                priseNumberTxt.setTextColor(Color.parseColor("#232323"));
            }
        } else {
            if (isThumbUp) {
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_prise_select));
                // Only the default build tints the icon; the unliked branch clears the filter so
                // an icon tinted earlier does not keep the tint.
                imgPrise.setColorFilter(getResources().getColor(R.color.public_purple_bkg));
                priseNumberTxt.setTextColor(getResources().getColor(R.color.public_purple_bkg));
            } else {
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_prise));
                imgPrise.setColorFilter(null);
                priseNumberTxt.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }

        // Counts over 99 are capped, so 150 shows "99+" and 42 shows "42". A zero or negative
        // count hides the number, except on LIANGSHAN, which shows "0". Visibility is reapplied
        // from the bean because an earlier zero count may have hidden the view.
        if (cmsInfoEntry.getLike_count() > 0){
            ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
            if(bean != null && AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                priseNumberTxt.setVisibility(bean.showContentLikeNumber() ? View.VISIBLE : View.GONE);
            }
            if (cmsInfoEntry.getLike_count() > 99L){
                priseNumberTxt.setText("99+");
            }else{
                priseNumberTxt.setText(String.valueOf(cmsInfoEntry.getLike_count()));
            }
        } else {
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                priseNumberTxt.setText("0");
            }else {
                priseNumberTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same 99+ cap to the favorite and share counts. On LIANGSHAN a positive count
     * leaves the text unchanged, and a zero count writes a fixed label in place of a number.
     */
    private void setContentNumber(){
        if (cmsInfoEntry != null){
            if (cmsInfoEntry.getFavorite_count() > 0){
                ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
                if(bean != null && AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                    favoriteNumberTxt.setVisibility(bean.showContentCollectNumber() ? View.VISIBLE : View.GONE);
                }
                if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                    if (cmsInfoEntry.getFavorite_count() > 99L){
                        favoriteNumberTxt.setText("99+");
                    }else{
                        favoriteNumberTxt.setText(String.valueOf(cmsInfoEntry.getFavorite_count()));
                    }
                }
            } else {
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                    favoriteNumberTxt.setText("收藏");
                }else {
                    favoriteNumberTxt.setVisibility(View.GONE);
                }
            }
            if (cmsInfoEntry.getShare_count() > 0){
                ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
                if(bean != null && AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                    shareNumberTxt.setVisibility(bean.showContentShareNumber() ? View.VISIBLE : View.GONE);
                }
                if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                    if (cmsInfoEntry.getShare_count() > 99L){
                        shareNumberTxt.setText("99+");
                    }else{
                        shareNumberTxt.setText(String.valueOf(cmsInfoEntry.getShare_count()));
                    }
                }
            } else {
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                    shareNumberTxt.setText("分享");
                }else {
                    shareNumberTxt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Comment field, like and favorite taps need a loaded entry, which the null check ensures.
     * Like and favorite also require a login through checkLogin. The comment icon only forwards to
     * commentClickListener.
     */
    @Override
    public void onClick(View v) {
        if (cmsInfoEntry == null){
            return;
        }
        if (v == tvComment){
            // Opens the comment input dialog; the callback's boolean goes back to CommentHelper:
            // false with a toast for empty text, true once the comment has been sent.
            commentHelper.showCommendDialog(v, cmsInfoEntry.getId(), -1,(ref_comment_id, reply_to, commendText) -> {
                if (TextUtils.isEmpty(commendText)) {
                    ToastUtils.toastNoContentCommendFunction(getContext());
                    return false;
                }
                // The comment request runs asynchronously, and the analytics event below is logged
                // at once, whether or not the request later succeeds. A type of exactly "video"
                // picks CMS_Video; any other type picks CMS_News.
                sendComment(ref_comment_id,  commendText);
                Constants.SOURCE_Content_TYPE sourceType;
                if(cmsInfoEntry.getType().equals("video")){
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_Video;
                } else {
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_News;
                }
                //content_subtype
                Properties properties = new Properties();
                properties.put("content_type", "content");
                if(sourceType == Constants.SOURCE_Content_TYPE.CMS_News){
                    properties.put("content_subtype", "default");
                } else {
                    properties.put("content_subtype", "video");
                }
                DataCollectionManager.getDataCollection().comment(sourceType, AppUserManager.getInstance().getLoginUserId(), cmsInfoEntry.getId(), cmsInfoEntry.getTitle(), commendText, null);
                return true;
            });
        } else if (v == imgComment){
            if (commentClickListener != null){
                commentClickListener.onClick(v);
            }
        } else if (v == imgPrise){
            if (AppUserManager.getInstance().checkLogin(getContext())) {
                // The requested state is the inverse of attitude_state, so any value other than 1
                // sends a like and 1 sends a cancel.
                sendThumbUp(cmsInfoEntry.getId(), cmsInfoEntry.getAttitude_state() != 1);
            }
        }else if (v == imgFavorite){
            if (AppUserManager.getInstance().checkLogin(getContext())) {
                collect(cmsInfoEntry.getId(), !isCollect);
            }
        }else if(v==imgShare){
            // The share popup gets the title, thumbnail, publish time, id, a report model for this
            // content and share text built from the entry; its delete option is hidden.
            ReportModel reportModel = (new ReportModel(ReportType.cms_content, cmsInfoEntry.getId(), cmsInfoEntry.getTitle()));
            BlackNumSharePopupWindow shareWindow = new BlackNumSharePopupWindow(getContext(), true, cmsInfoEntry.getTitle(), cmsInfoEntry.getThumb(),
                    cmsInfoEntry.getPublish_time(), cmsInfoEntry.getId(), reportModel, CmsExtensionMethods.getShareContent(cmsInfoEntry), null);
            shareWindow.showShareLayout();
            shareWindow.setDeleteVisible(false);
            shareWindow.show(v);
        }


    }

    /**
     * Posts the comment text under ref_comment_id. On success it posts an update Intent carrying
     * the content id on RxBus, then looks up the entry's column and shows a waiting-for-review
     * toast when that column's comment_mode is 3, or a success toast otherwise. A failed request
     * shows a failure toast.
     */
    private void sendComment(long ref_comment_id, String commendText){
        Map<String, Object> params = new HashMap<>();
        params.put("ref_comment_id", ref_comment_id);
        params.put("text", commendText);
        CmsApi.getInstance().sendComment(ref_comment_id,params).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_ACTION_UPDTA_CMS_COMMEND").putExtra("infoId", cmsInfoEntry.getId()));
                if(ColumnBasicListManager.getInstance().findEntryById(cmsInfoEntry.getColumn_id()).getComment_mode()==3){
                    ToastUtils.toastCommendWaitExmainFunction(getContext());
                } else {
                    new MyToast(getContext(), true, "评论成功").show();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                new MyToast(getContext(), false, "评论失败").show();
            }

            @Override
            protected boolean isHideToast() {
                return true;
            }
        });
    }
    /**
     * Calls the like or cancel-like endpoint depending on isThumbUp. The local entry changes only
     * on success: attitude_state becomes 1 or 0 and like_count moves by one, so a count of 99
     * liked becomes 100 and shows "99+". On failure the entry and icon stay unchanged.
     */
    private void sendThumbUp(long id, final boolean isThumbUp){

        (isThumbUp ? CmsApi.getInstance().contenttLike(id) : CmsApi.getInstance().contentCancelLike(id))
                .compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String sub) {
                // The view may outlive its context by the time the response arrives; without a
                // context no toast or repaint happens.
                if (getContext() == null){
                    return;
                }
                String hint = isThumbUp ? "点赞成功" : "取消点赞成功";
                new MyToast(getContext(), true, hint).show();
                if (isThumbUp){
                    cmsInfoEntry.setAttitude_state(1);
                    cmsInfoEntry.setLike_count(cmsInfoEntry.getLike_count() + 1);
                }else{
                    cmsInfoEntry.setAttitude_state(0);
                    cmsInfoEntry.setLike_count(cmsInfoEntry.getLike_count() - 1);

                }
                // Posts an attitude-update Intent with the content id on RxBus so that other
                // listeners can refresh, before this toolbar repaints itself.
                RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_ACTION_UPDTA_ATTITUDES").putExtra("infoId",cmsInfoEntry.getId()));
                setThumbUpUi(isThumbUp);
                Constants.SOURCE_Content_TYPE sourceType;
                if(cmsInfoEntry.getType().equals("video")){
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_Video;
                } else {
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_News;
                }
                //content_subtype
                Properties properties = new Properties();
                properties.put("content_type", "content");
                if(sourceType == Constants.SOURCE_Content_TYPE.CMS_News){
                    properties.put("content_subtype", "default");
                } else {
                    properties.put("content_subtype", "video");
                }
                // Logs the like or unlike event with a TRUE or FALSE status after a successful
                // request.
                DataCollectionManager.getDataCollection().thumbsUp(sourceType, AppUserManager.getInstance().getLoginUserId(), id,
                        cmsInfoEntry.getTitle(),isThumbUp? Constants.STATUS.TRUE : Constants.STATUS.FALSE, null);

            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (getContext() == null){
                    return;
                }
                String hint = isThumbUp ? "点赞失败" : "取消点赞失败";
                new MyToast(getContext(), false, hint).show();
            }

            @Override
            protected boolean isHideToast() {
                return true;
            }
        });
    }

    /**
     * Sends the favorite or unfavorite request. On success favorite_count moves by one, a
     * relation-change Intent with the content id is posted on RxBus, and changeCollect stores the
     * new state and repaints. On failure isCollect and the count stay unchanged, so the next tap
     * sends the same request again.
     */
    private void collect(long id, final boolean isCollect){

        CmsApi.getInstance().cmsCollect(id, isCollect).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String sub) {
                if (getContext() == null){
                    return;
                }
                String hint = isCollect ? "收藏成功" : "取消收藏成功";
                new MyToast(getContext(), true, hint).show();
                if (isCollect){
                    cmsInfoEntry.setFavorite_count(cmsInfoEntry.getFavorite_count() + 1);

                }else{
                    cmsInfoEntry.setFavorite_count(cmsInfoEntry.getFavorite_count() - 1);
                }
                RxBus.getInstance().post(new Intent("com.norrenia.core.common.uset.raltion").putExtra("infoId",cmsInfoEntry.getId()));
                changeCollect(isCollect);
                Constants.SOURCE_Content_TYPE sourceType;
                if(cmsInfoEntry.getType().equals("video")){
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_Video;
                } else {
                    sourceType = Constants.SOURCE_Content_TYPE.CMS_News;
                }

                Properties properties = new Properties();
                properties.put("content_type", "content");
                if(sourceType == Constants.SOURCE_Content_TYPE.CMS_News){
                    properties.put("content_subtype", "default");
                } else {
                    properties.put("content_subtype", "video");
                }
                // Unlike the like and comment paths, this event passes the content-type properties
                // built just above.
                DataCollectionManager.getDataCollection().collect(sourceType, AppUserManager.getInstance().getLoginUserId(), id, cmsInfoEntry.getTitle(), isCollect? Constants.STATUS.TRUE : Constants.STATUS.FALSE, properties);

            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                if (getContext() == null){
                    return;
                }
                String hint = isCollect ? "收藏失败" : "取消收藏失败";
                new MyToast(getContext(), false, hint).show();
            }

            @Override
            protected boolean isHideToast() {
                return true;
            }
        });
    }

    /**
     * Skipped for logged-out users, who keep isCollect false. The raw response is checked for the
     * substring "true" and not parsed; only a positive answer changes state, so any other reply
     * leaves the unfavorited icon in place.
     */
    private void getCollectState(long id){
        if (AppUserManager.getInstance().isLogin()){
            CmsApi.getInstance().getCollectState(id).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                @Override
                protected void onSuccess(String sub) {
                    if (sub.contains("true")){
                        changeCollect(true);
                    }
                }
                @Override
                protected boolean isHideToast() {
                    return true;
                }
            });
        }
    }

    /**
     * Stores the state that the next favorite tap inverts, swaps the favorite icon for the current
     * build, then re-renders the favorite count with the same rules as setContentNumber. The count
     * must already be updated on the entry before this is called.
     */
    private void changeCollect(boolean isCollect){
        this.isCollect = isCollect;
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU){
            if (isCollect){
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_favorite_select));
            }else{
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_favorite));

            }
        }else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
            if (isCollect){
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.liangshan_cvidoe_favirty_sel));
                favoriteNumberTxt.setTextColor(getResources().getColor(R.color.public_purple_bkg));
            }else{
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_liangshan_cms_detail_favorite));
                favoriteNumberTxt.setTextColor(Color.parseColor("#232323"));
            }
        } else {
            if (isCollect){
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_favorite_select));
            }else{
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_favorite));

            }
        }

        if (cmsInfoEntry.getFavorite_count() > 0){
            ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
            if(bean != null && AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                favoriteNumberTxt.setVisibility(bean.showContentCollectNumber() ? View.VISIBLE : View.GONE);
            }
            if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                if (cmsInfoEntry.getFavorite_count() > 99L) {
                    favoriteNumberTxt.setText("99+");
                } else {
                    favoriteNumberTxt.setText(String.valueOf(cmsInfoEntry.getFavorite_count()));
                }
            }
        } else {
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                favoriteNumberTxt.setText("收藏");
            }else {
                favoriteNumberTxt.setVisibility(GONE);
            }
        }
            }
        /**
         * Renders a comment total from a ChangeCommentNumber event: counts over 99 show "99+"
         * (e.g. 100), counts of 1 to 99 show the number, and zero or less shows "0" on LIANGSHAN
         * or hides the view elsewhere.
         */
        private void setCommentNumber(long total) {
            if (total > 0){
                ContentsShowModeBean bean = CoreApp.getInstance().getShowModeBean();
                if(bean != null && AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
                commentNumberTxt.setVisibility(bean.showContentCommentNumber() ? View.VISIBLE : View.GONE);
            }
            if (total > 99L){
               commentNumberTxt.setText("99+");
            }else{
                commentNumberTxt.setText(String.valueOf(total));
            }
        } else {
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                commentNumberTxt.setText("0");
            }else {
                commentNumberTxt.setVisibility(GONE);
            }
        }
    }

    /**
     * Event posted on RxBus to push a new comment total; each toolbar applies it only when cmsId
     * equals the id of its current entry.
     */
    public static class ChangeCommentNumber {
        public long total;
        public long cmsId;
    }
}
