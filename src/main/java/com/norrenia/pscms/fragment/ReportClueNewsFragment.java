/*
 * Shows a pull-to-refresh clue home screen: a flipping notice strip, a horizontal hot list, the
 * user's hot count, and a paged list of new clues that can be filtered into all, quoted and
 * unquoted items. onViewCreated subscribes to an RxBus stream of Intents and, once the content
 * view exists, binds views, builds both adapters and calls setData. setData sends four requests
 * through CueNewsHttpHelper, and their callbacks fill the adapters and the flipper. The shared
 * counter httpNum tracks requests in flight so the refresh ends on the last reply. checkState and
 * the three lists allData, getData and noData link the filter buttons to what each new-clue reply
 * puts in the list.
 */
package com.norrenia.pscms.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.business.AppManager;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.pscms.CueNewsHttpHelper;
import com.norrenia.pscms.R;
import com.norrenia.pscms.adapter.ReportCueNewsHotAdapter;
import com.norrenia.pscms.adapter.ReportCueNewsTextAdapter;
import com.norrenia.pscms.model.ReportCueDetailBean;
import com.norrenia.pscms.model.ReportCueNoticeModel;
import com.norrenia.pscms.model.ReportCueUserInfoBean;
import com.norrenia.core.utils.ToastTools;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReportClueNewsFragment extends BasePullRefreshFragment implements View.OnClickListener{

    private View mContentView;

    private TextView cue_tv_hot_more,cue_tv_my_achiv_hot,new_cue_all,new_cue_get,new_cue_no;
    private LinearLayout cue_ll_hot, cue_ll_home_notice;

    private ImageView cue_iv_my_achiv, cue_iv_no_more;
    private ViewFlipper cue_flipper_notice;
    private RecyclerView cue_recycler_hot,cue_recycler_new;

    private Gson gson;

    private ReportCueNewsHotAdapter cueNewsHotAdapter;
    private ReportCueNewsTextAdapter cueNewsNewAdapter;

    private CueNewsHttpHelper cueNewsHttpHelper;
    private Disposable busDisposable;
    /**
     * Page sent with the next new-clue request. Page 1 replaces the adapter's contents and higher
     * pages append to them. It is raised only after a non-empty reply.
     */
    private int newCuePage = 1;
    /**
     * Number of requests in flight. Each get method raises it before sending, and every callback
     * lowers it in finshRefreshOrLodeMore.
     */
    private int httpNum = 0;
    /**
     * Selected filter: 0 shows all, 1 shows quoted items and 2 shows the rest. onClick sets it,
     * and each new-clue reply reads it to choose which list goes to the adapter.
     */
    private int checkState = 0;

    /**
     * Holds the items of the latest new-clue reply only; getData and noData split the same items
     * by isQuoted. Each reply clears all three before refilling them.
     */
    private List<ReportCueDetailBean> allData = new ArrayList<>();
    private List<ReportCueDetailBean> getData = new ArrayList<>();
    private List<ReportCueDetailBean> noData = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cueNewsHttpHelper = new CueNewsHttpHelper(getContext());

        // Lives from here until onDestroyView disposes it. An Intent whose action equals this
        // class's full name reloads the new list from page 1, on the main thread.
        busDisposable = RxBus.getInstance()
                .toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent event) throws Exception {
                        if ("com.norrenia.pscms.fragment.ReportClueNewsFragment".equals(event.getAction())) {
                            newCuePage = 1;
                            getNewCueList();
                            Log.e("getNewCueList: ","RxBus");
                        }
                    }
                });

        // mContentView is set in getPullRefreshContentView, so views are bound and the first
        // requests sent only if the base class has already asked for the content view.
        if (mContentView != null){
            initView(mContentView);
        }

    }

    private void initView(View view){
        bindView(view);
        setHotRecycler();
        setNewRecycler();
        setData();
    }

    /**
     * Each of the four calls raises httpNum, so the spinner stops only after four replies. The
     * page is reset before getNewCueList so that its reply replaces the list instead of appending.
     */
    private void setData(){
        getMyInfo();
        newCuePage = 1;
        getNewCueList();
        getNoticeData();
        getHotCueList();
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.REFRESH;
    }

    @Override
    public View getPullRefreshContentView() {
        // Kept in a field so onViewCreated can bind views from it.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.cue_news_fragment, null);
        return mContentView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        newCuePage = 1;
        setData();
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops RxBus events from calling getNewCueList after the views are gone.
        busDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("setUserVisibleHint: ","onResume");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(cue_flipper_notice!=null){
            // Returns early while the flipper has no children, as it does before getNoticeSucceed
            // first adds views; the outer check covers calls made before bindView.
            if(cue_flipper_notice.getChildCount()<1){
                return;
            }
            if (isVisibleToUser) {
                Log.e("setUserVisibleHint: ","true");
                //可见
                cue_flipper_notice.startFlipping();
            } else {
                //不可见
                cue_flipper_notice.stopFlipping();
                Log.e("setUserVisibleHint: ","false");
            }
        }

    }

    private void setHotRecycler(){

        // Horizontal strip; nested scrolling is switched off so the outer pull-to-refresh
        // container handles scrolling.
        cue_recycler_hot.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        cue_recycler_hot.setNestedScrollingEnabled(false);

        List<ReportCueDetailBean> cueDetailBeans = new ArrayList<>();
        cueNewsHotAdapter = new ReportCueNewsHotAdapter(cueDetailBeans);
        cueNewsHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and only the item's id goes to
                // the detail screen.
                ReportCueDetailBean detailBean = cueNewsHotAdapter.getData().get(position);
                long id = detailBean.getId();
                ReportClueNewsDetailFragment.start(ReportClueNewsFragment.this.context,
                        String.valueOf(id), "TYPE_CLUE");
            }
        });
        cue_recycler_hot.setAdapter(cueNewsHotAdapter);
        cue_recycler_hot.setNestedScrollingEnabled(false);
    }

    private void setNewRecycler(){
        cue_recycler_new.setLayoutManager(new LinearLayoutManager(getContext()));
        cue_recycler_new.setNestedScrollingEnabled(false);
        List<ReportCueDetailBean> cueDetailBeans = new ArrayList<>();
        cueNewsNewAdapter = new ReportCueNewsTextAdapter(cueDetailBeans);
        cue_recycler_new.setAdapter(cueNewsNewAdapter);
        cue_recycler_new.setNestedScrollingEnabled(false);
        cueNewsNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads whatever the adapter holds now, which is the list the active filter put
                // there plus any appended pages.
                ReportCueDetailBean detailBean = cueNewsNewAdapter.getData().get(position);
                long id = detailBean.getId();
                ReportClueNewsDetailFragment.start(ReportClueNewsFragment.this.context,
                        String.valueOf(id), "TYPE_CLUE");
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cue_tv_hot_more){
            DefaultFragmentActivity.start(context,ReportClueNewsHotFragment.class.getName(),
                    ContextCompat.getColor(getContext(), R.color.public_main_colors));
        }else if (id == R.id.cue_ll_my_achiv){
            // Only the achievement screen needs a login; otherwise a toast is shown and nothing
            // opens.
            if(!isLogin()){
                ToastUtils.toastMsgFunction(getContext(),"请先登录");
                return;
            }
            DefaultFragmentActivity.start(context,ReportClueMyAchievementFragment.class.getName(),
                     context.getResources().getColor(R.color.transparent));
        }else if (id == R.id.new_cue_all){
            // Switching filters shows only the list held now, meaning the latest reply's items,
            // not pages appended earlier.
            checkState = 0;
            cueNewsNewAdapter.setNewData(allData);
            changeNewCueData(view.getId());
            return;

        }else if (id == R.id.new_cue_get){
            checkState = 1;
            cueNewsNewAdapter.setNewData(getData);
            changeNewCueData(view.getId());
        }else if (id == R.id.new_cue_no){
            checkState = 2;
            cueNewsNewAdapter.setNewData(noData);
            changeNewCueData(view.getId());
        }
    }

    /**
     * Each tab is styled checked only if its id matches chooseId, so at most one tab looks
     * selected.
     */
    private void changeNewCueData(int chooseId){
        setCheckView(chooseId == R.id.new_cue_all,new_cue_all);
        setCheckView(chooseId == R.id.new_cue_get,new_cue_get);
        setCheckView(chooseId == R.id.new_cue_no,new_cue_no);
    }

    /**
     * Returns early when the view or the context is missing, for example after the fragment is
     * detached.
     */
    public void setCheckView(boolean check, TextView view) {
        if(view ==null || getContext()==null)return;
        if (check) {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.col_3f3));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_cue_choose_line);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null,null,null,drawable);
        } else {
            view.setTextColor(Color.parseColor("#999999"));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_appel_tv_line_nochecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // An unchecked tab gets grey text and no bottom drawable at all.
            view.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * setOnClickListener is called directly on several lookups, so those ids must exist in
     * cue_news_fragment.
     */
    private void bindView(View view){
        cue_ll_home_notice = view.findViewById(R.id.cue_ll_home_notice);
        cue_ll_hot = view.findViewById(R.id.cue_ll_hot);
        cue_flipper_notice = view.findViewById(R.id.cue_flipper_notice);
        cue_tv_hot_more = view.findViewById(R.id.cue_tv_hot_more);
        cue_recycler_hot = view.findViewById(R.id.cue_recycler_hot);
        cue_iv_my_achiv = view.findViewById(R.id.cue_iv_my_achiv);
        cue_tv_my_achiv_hot = view.findViewById(R.id.cue_tv_my_achiv_hot);
        cue_iv_no_more = view.findViewById(R.id.cue_iv_no_more);
        cue_recycler_new = view.findViewById(R.id.cue_recycler_new);
        new_cue_all = view.findViewById(R.id.new_cue_all);
        new_cue_get = view.findViewById(R.id.new_cue_get);
        new_cue_no = view.findViewById(R.id.new_cue_no);

        new_cue_all.setOnClickListener(this);
        new_cue_get.setOnClickListener(this);
        new_cue_no.setOnClickListener(this);

        // Used only to attach the click handler, so it is not kept in a field.
        View cue_ll_my_achiv = view.findViewById(R.id.cue_ll_my_achiv);
        cue_ll_my_achiv.setOnClickListener(this);
        cue_tv_hot_more.setOnClickListener(this);
        cue_ll_home_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DefaultFragmentActivity.start(ReportClueNewsFragment.this.context,
                        ReportClueNoticeListFragment.class.getName(),
                        ContextCompat.getColor(getContext(), R.color.public_main_colors));
            }
        });
    }

    public void getNoticeSucceed(List<ReportCueNoticeModel> noticeModels){
        // Clears old notice views and stops flipping first, so repeated refreshes replace the
        // notices rather than stacking them.
        cue_flipper_notice.removeAllViews();
        cue_flipper_notice.clearAnimation();
        cue_flipper_notice.setAutoStart(false);
        cue_flipper_notice.stopFlipping();
        // A null list (the error path) and an empty list both become one placeholder notice, so
        // the strip shows a line instead of staying blank.
        if (noticeModels == null)noticeModels = new ArrayList<>();
        if(noticeModels.size() < 1){
            noticeModels.add(new ReportCueNoticeModel("暂无公告"));
        }
        // With no context the method stops here, leaving the flipper empty and stopped.
        if(getContext() == null)return;
        for (ReportCueNoticeModel noticeModel : noticeModels) {
            TextView textView = new TextView(getContext());
            textView.setText(noticeModel.getTitle());//设置文本内容
            textView.setTextColor(Color.parseColor("#333333"));//设置字体颜色
            // Converts 40 px with PixelUtil because setTextSize takes scaled pixels by default.
            textView.setTextSize(PixelUtil.px2sp(getContext(), 40));//设置字体大小
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            cue_flipper_notice.addView(textView);
        }

        cue_flipper_notice.setInAnimation(getActivity(),R.anim.notice_in);
        cue_flipper_notice.setOutAnimation(getActivity(),R.anim.notice_out);
        cue_flipper_notice.setAutoStart(true);
        // Waits 2000 ms between notices.
        cue_flipper_notice.setFlipInterval(2000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cue_flipper_notice.setNestedScrollingEnabled(false);
        }
        // Starts flipping whether or not the fragment is visible; setUserVisibleHint stops and
        // restarts it as visibility changes.
        cue_flipper_notice.startFlipping();

    }

    private void getMyInfo(){
        httpNum++;
        cueNewsHttpHelper.getMineInfo(new IHttpResponseListener() {
            @Override
            public void onComplete(Object obj, String json) {
                // The counter is lowered before parsing, so ending the refresh does not depend on
                // the body being valid.
                finshRefreshOrLodeMore();
                ReportCueUserInfoBean userInfoBean = getGson().fromJson(json, ReportCueUserInfoBean.class);
                // Gson yields null for an empty body; the prompt then keeps its text.
                if(userInfoBean == null) return;
                cue_tv_my_achiv_hot.setText("已有"+userInfoBean.getHotTotal()+"条爆料上热门 >");
            }

            @Override
            public void onError(Object obj, ApiException ex) {
                finshRefreshOrLodeMore();
            }
        });
    }

    private void getHotCueList(){
        httpNum++;
        HttpParameters httpParams = new HttpParameters();
        httpParams.put("size",5);
        cueNewsHttpHelper.getHotClues(httpParams, new IHttpResponseListener() {
            @Override
            public void onComplete(Object obj,final String json) {
                finshRefreshOrLodeMore();
                List<ReportCueDetailBean> list = getGson().fromJson(json,new TypeToken<List<ReportCueDetailBean>>(){}.getType());
                // A null parse keeps the previous hot items. The section is hidden only if the
                // adapter is still empty, and nothing here makes it visible again.
                if(list != null){
                    cueNewsHotAdapter.setNewData(list);
                }
                if(cueNewsHotAdapter.getData().size() < 1){
                    cue_ll_hot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object obj, ApiException ex) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取热度线索失败");
                // On error the previous hot items stay shown; only an empty adapter hides the
                // section.
                if(cueNewsHotAdapter.getData().size() < 1){
                    cue_ll_hot.setVisibility(View.GONE);
                }
            }
        });
    }
    private void getNewCueList(){
        Log.e("getNewCueList: ","getNewCueList"+newCuePage);
        httpNum++;
        // The reply is put in place or appended by the page it was sent for, not by a later load.
        final int page = newCuePage;
        HttpParameters httpParams = new HttpParameters();
        httpParams.put("page",page);
        // Sends the captured page and a max of 20.
        httpParams.put("max",20);
        cueNewsHttpHelper.getNewClues(httpParams, new IHttpResponseListener() {
            @Override
            public void onComplete(Object obj,final String json) {
                finshRefreshOrLodeMore();
                List<ReportCueDetailBean> list = getGson().fromJson(json,new TypeToken<List<ReportCueDetailBean>>(){}.getType());

                // A null parse leaves the lists, the adapter and the page unchanged.
                if(list == null) return;

                allData.clear();
                allData.addAll(list);
                getData.clear();
                noData.clear();

                // Example: a reply of three items where the first and third are quoted gives
                // getData two items and noData one.
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isQuoted()){
                        getData.add(list.get(i));
                    }else {
                        noData.add(list.get(i));
                    }
                }

                // Example: with checkState 1 and page 2, a reply of 20 items of which 8 are quoted
                // appends those 8 to the adapter. The same reply on page 1 would replace the
                // adapter's contents with them.
                if(checkState==0){
                    if(page==1) cueNewsNewAdapter.setNewData(allData);
                    else cueNewsNewAdapter.addData(allData);
                }else if(checkState==1){
                    if(page==1) cueNewsNewAdapter.setNewData(getData);
                    else cueNewsNewAdapter.addData(getData);
                }else if(checkState==2){
                    if(page==1) cueNewsNewAdapter.setNewData(noData);
                    else cueNewsNewAdapter.addData(noData);
                }

                // An empty reply leaves the page unchanged, so the next load asks for the same
                // page again.
                if(list.size() > 0)newCuePage++;
            }

            @Override
            public void onError(Object obj, ApiException ex) {
                finshRefreshOrLodeMore();
                ToastTools.showShort("获取最新线索失败");
            }
        });
    }
    private void getNoticeData(){
        httpNum++;
        cueNewsHttpHelper.getNotices(new IHttpResponseListener() {
            @Override
            public void onComplete(Object obj,final String json) {
                finshRefreshOrLodeMore();
                List<ReportCueNoticeModel> list = getGson().fromJson(json,new TypeToken<List<ReportCueNoticeModel>>(){}.getType());
                // getNoticeSucceed accepts a null list, so a body that parses to null still shows
                // the placeholder.
                getNoticeSucceed(list);
            }

            @Override
            public void onError(Object obj, ApiException ex) {
                finshRefreshOrLodeMore();
                Log.e("getNotices", ex.getMessage());
                ToastTools.showShort("获取公告失败");
                // Passing null shows the placeholder notice in place of the old ones.
                getNoticeSucceed(null);
            }
        });
    }

    /**
     * Every request raises httpNum before it is sent, and each of its callbacks, success or error,
     * lowers it here. So the pull-to-refresh spinner stops only after the last outstanding request
     * answers. For example, setData sends four requests, and onRefreshComplete runs on the fourth
     * reply.
     */
    private void finshRefreshOrLodeMore(){
        // If a refresh or an RxBus reload starts while earlier requests are pending, the count
        // includes them too, so the spinner waits for every one of them.
        httpNum--;
        if(httpNum < 1)onRefreshComplete();
    }

    private Gson getGson(){
        // Returns the field when it is set; otherwise a new Gson is made on each call.
        return gson == null ? new Gson() : gson;
    }

    private boolean isLogin(){
        // Asks the app instance held by AppManager whether the user is logged in.
        return AppManager.getInstance().getIApp().isLogin();
    }
}
