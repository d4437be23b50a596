/*
 * Lists the contents of one CMS column with pull-down refresh and pull-up paging, and opens a
 * row's detail on tap. onViewCreated reads the column id, creates the manager and helper and loads
 * page 1. Both pull gestures go through getData, which builds the page URL, advances offset and
 * passes whether to append. The shared callback fills the adapter, ends the refresh, stops the
 * empty view's loading state and clears the base class's load-more flag. Until the first response,
 * the empty area shows EmptyView in its loading state, with a no-data text set as its finished
 * view.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.App;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.business.HeadlineListManager;
import com.ds.app.business.NewsDatailHelper;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.dazhoucms.app.util.UtilHelp;
import com.norrenia.lzcms.liveroom.adapter.BaseListViewAdapter;
import com.norrenia.lzcms.liveroom.fragment.AbsListFragment;
import com.norrenia.lzcms.liveroom.view.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 文化列表
 */

public class CultureListFragment extends AbsListFragment{
    protected CultureAdapter adapter;
    protected HeadlineListManager dataManager;
    protected NewsDatailHelper newsDatailHelper;
    private long typeId;
    /**
     * Next page to request. getData sends this page and then advances it, so after a pull-down
     * refresh it already holds 2. A failed request gives its page back, so the next pull asks for it
     * again.
     */
    private int offset = 1;
    private EmptyView emptyView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null){
            // Without arguments typeId stays 0.
            typeId = getArguments().getLong("type");
        }
        newsDatailHelper = new NewsDatailHelper(getActivity());
        dataManager = new HeadlineListManager(getActivity(),""+typeId,typeId,"CultureListFragment");
        // Reset so the first request replaces the list; getData leaves offset at 2 afterwards.
        offset = 1;
        getData();
    }

    @Override
    public void setListAdapter(final ListView listView) {
        adapter = new CultureAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header views, so a tap on a header yields a negative index and is
                // ignored.
                int i = position-listView.getHeaderViewsCount();
                try {
                    boolean isValid = i >=0 && i<adapter.getCount();
                    if(isValid){
                        ContentCmsEntry channel = adapter.getData().get(i);
                        newsDatailHelper.goDetail(channel);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }
    @Override
    protected PullToRefreshBase.Mode getListViewMode() {
        return  PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected void setEmptyLayout(LinearLayout container) {
         // EmptyView starts in its loading state here and each callback calls loadOver, so it
         // leaves that state on success and on failure alike.
         super.setEmptyLayout(container);
        emptyView = EmptyView.newInstance(context);
        TextView tv = new TextView(context);
        // This text becomes the EmptyView's load-over view.
        tv.setText("没有数据");
        tv.setTextColor(context.getResources().getColor(R.color.black_36));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        emptyView.setLoadOverView(tv);
        emptyView.loading();
        container.addView(emptyView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at page 1; pull-up needs no step of its own because getData advances
        // offset itself.
        offset = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
         // Requests whatever offset holds, which is the page after the last one sent.
         getData();
    }
    DataRequest.DataCallback callback = new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
        @Override
        public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
            if(adapter!=null)
            adapter.update(data,isAppend);
            pullToRefreshListView.onRefreshComplete();
            emptyView.loadOver();
            // Only an appended page clears isLoadMoreing, while onFail clears it for any request.
            if(isAppend){
                isLoadMoreing = false;
            }
        }

        @Override
        public void onFail(ApiException e) {
            e.printStackTrace();
            // Undoes getData's advance: after page 3 fails, offset goes from 4 back to 3, so the
            // next pull asks for page 3 again.
            offset--;
            pullToRefreshListView.onRefreshComplete();
            emptyView.loadOver();
            isLoadMoreing = false;
        }
    };
    private void getData() {
        // only pages after the first are appended
        boolean isAppend = offset > 1;
        String url =  App.getInstance().getmSession().getContentcmsServerUrl() + "/public/columns/"+typeId+"/contents?";
        // Post-increment: the URL gets the current page and offset moves on, so offset 2 sends
        // page=2 and leaves 3.
        url+= "&page="+ offset ++ ;
        // No request goes out without a manager; the load-more flag is cleared as the callbacks do
        // when a request ends.
        if(dataManager == null){
            isLoadMoreing = false;
            return;
        }
        // The append flag was taken before offset advanced, so it matches the page in the URL.
        dataManager.getData(new DataRequest.HttpParamsBuilder().setUrl(url).setToken(App.getInstance().getCurrentToken()).build(),isAppend).setCallback(callback);
    }
    class CultureAdapter extends BaseListViewAdapter<ContentCmsEntry>{

        public CultureAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.culture_list_item;
        }

        @Override
        public void setItemViewData(BaseViewHodler holder, int position) {
            TextView title = holder.getView(R.id.clolumn_title);//标题
            TextView describr = holder.getView(R.id.clolumn_describr_txt); //说明
            TextView user = holder.getView(R.id.name_tx);   //作者
            TextView time = holder.getView(R.id.time_tx);//时间
            TextView viewCout = holder.getView(R.id.view_tx);//阅读次数
            // A null entry leaves the row's views untouched.
            ContentCmsEntry entry  = list.get(position);
            if(entry!=null){
                title.setText(entry.getTitle());
                if(TextUtils.isEmpty(entry.getSummary())){
                    describr.setVisibility(View.GONE);
                }else{
                    describr.setVisibility(View.VISIBLE);
                    describr.setText(entry.getSummary());
                }
                user.setText(entry.getAuthor_nickname());
                // The cast comes before the multiply, so the product is computed in long; a
                // publish time of 1000 becomes 1000000 before formatting.
                time.setText(UtilHelp.getTimeFormatText("yyyy-MM-dd",(long) entry.getPublish_time() * 1000));
                // A zero view count hides the counter instead of showing 0阅读.
                if(entry.getView_count()==0){
                    viewCout.setVisibility(View.GONE);
                }else{
                    viewCout.setVisibility(View.VISIBLE);
                    viewCout.setText(entry.getView_count()+"阅读");
                }
            }
        }
    }
}
