/*
 * Shows one CMS column as a pull-to-refresh list of its contents, under a header with the column's
 * icon, name, article count and a collapsible description. setListAdapter builds the adapter,
 * inflates the header and binds its views. onViewCreated then reads the column id and entry from
 * the arguments, starts the first page load and fills the header, so the header fields must
 * already be bound by then. Pull-down and pull-up move offset and call getData, which asks
 * HeadlineListManager for that page; the shared callback puts the rows into the adapter or, on
 * failure, gives the page back. Tapping a row opens its detail through NewsDatailHelper.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.core.utils.Util;
import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.App;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.business.HeadlineListManager;
import com.ds.app.business.NewsDatailHelper;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.dazhoucms.app.util.UtilHelp;
import com.norrenia.dazhoucms.app.view.AuthoDescribewindow;
import com.norrenia.lzcms.liveroom.adapter.BaseListViewAdapter;
import com.norrenia.lzcms.liveroom.fragment.AbsListFragment;
import com.norrenia.lzcms.liveroom.view.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zly.widget.CollapsedTextView;

import java.util.ArrayList;

/**
 * 文化栏目列表
 */

public class CultureGridInfoFragment extends AbsListFragment{
    /**
     * Holds the loaded rows; the row click listener reads them back by data index.
     */
    protected CultureAdapter adapter;
    protected HeadlineListManager dataManager;
    protected NewsDatailHelper newsDatailHelper;
    private long typeId;
    /**
     * Next page to request, 1-based. Pull-down resets it to 1 and pull-up adds 1 before fetching.
     * After two pull-ups, page 3 is requested and appended. A failed request gives its page back, so
     * the next pull-up asks for it again.
     */
    private int offset = 1;
    private EmptyView emptyView;
    LinearLayout topView;
    private ImageView userLogo;
    private TextView userName,totalTxt;
    private CollapsedTextView describe;
    /**
     * Column shown in the header; it stays null when there are no arguments or no "object" entry,
     * and the header then keeps its layout defaults.
     */
    private ColumnCmsEntry columnEntry = null;
    /**
     * Description kept for the popup; it is empty until a column entry supplies one, and the tap
     * handler does nothing while it is empty.
     */
    private String describeStr = "";
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null){
            // A missing "type" gives 0, so requests then target column 0.
            typeId = getArguments().getLong("type");
            columnEntry = (ColumnCmsEntry) getArguments().getSerializable("object");
        }
        newsDatailHelper = new NewsDatailHelper(getActivity());
        dataManager = new HeadlineListManager(getActivity(),""+typeId,typeId,"CultureListFragment");
        // Page 1 again even when the view is recreated, so the first load replaces rather than
        // appends.
        offset = 1;
        getData();
        if(columnEntry!=null){
            Util.LoadImageErrorUrl(userLogo, columnEntry.getIcon_url(), null, R.drawable.cuture_person_default_image);
            userName.setText(columnEntry.getName());
            totalTxt.setText("一共"+columnEntry.getTotalWorks()+"篇文章");
            describeStr = columnEntry.getDescription();
            describe.setText(describeStr);
        }
    }

    @Override
    public void setListAdapter(final ListView listView) {
        adapter = new CultureAdapter(context);
        listView.setAdapter(adapter);
        // The header is added as a list header, so positions given to the click listener are
        // shifted by one; the listener subtracts getHeaderViewsCount for this.
        View v = LayoutInflater.from(context).inflate(R.layout.cul_grid_header,null);
        listView.addHeaderView(v);
        userLogo = v.findViewById(R.id.item_logo);
        userName = v.findViewById(R.id.item_user_name);
        totalTxt = v.findViewById(R.id.item_viewcount);
        describe = v.findViewById(R.id.item_content);
        describe.setCollapsedLines(3);
        describe.setCollapsedText("收起");
        describe.setExpandedText("展开");
        describe.setTipsClickable(false);
        describe.setTipsColor(0xFF5193EA);
        // Tapping the description opens the full text in an AuthoDescribewindow shown on the root
        // view, but only once a non-empty description is known.
        describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(describeStr)){
                    AuthoDescribewindow describewindow = new AuthoDescribewindow(getActivity(),describeStr);
                    describewindow.show(v.getRootView());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts list position to data index: with one header, position 1 is row 0, and
                // a tap on the header gives -1, which the range check rejects.
                int i = position-listView.getHeaderViewsCount();
                // Any error while opening the detail is only printed, so a bad row does not crash
                // the list.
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
        // BOTH enables pull-down refresh and pull-up paging.
        return  PullToRefreshBase.Mode.BOTH;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to page 1; getData then asks for a replacing load, since offset is not above 1.
        offset = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before fetching: from offset 2, the pull-up requests page 3 and appends it.
        offset ++;
        getData();
    }
    /**
     * Shared by every request of this fragment; onSuccess replaces or appends according to the
     * flag the manager reports, and both paths end the refresh animation.
     */
    DataRequest.DataCallback callback = new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
        @Override
        public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {
            // Skipped if the adapter is not built yet; the refresh still completes.
            if(adapter!=null)
            adapter.update(data,isAppend);
            onRefreshComplete();
        }

        @Override
        public void onFail(ApiException e) {
            e.printStackTrace();
            // Gives the failed page back: a failed pull-up from 2 to 3 returns to 2. After a
            // failed first page offset is 0, so the next pull-up requests page 1 again as a
            // replacing load.
            offset--;
            onRefreshComplete();
        }
    };
    private void getData() {
        // The URL ends with "?" and the page is added as "&page=N", so page 2 of column 7 becomes
        // .../public/columns/7/contents?&page=2.
        String url =  App.getInstance().getmSession().getContentcmsServerUrl() + "/public/columns/"+typeId+"/contents?";
        url+= "&page="+offset;
        // The append flag is offset > 1, so page 1 replaces the list and later pages add to it;
        // the current token is attached to every request.
        dataManager.getData(new DataRequest.HttpParamsBuilder().setUrl(url).setToken(App.getInstance().getCurrentToken()).build(),offset > 1).setCallback(callback);
    }
    /**
     * Binds each content entry to a culture_list_item row; a null entry leaves the row's views
     * untouched.
     */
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
            ContentCmsEntry entry  = list.get(position);
            if(entry!=null){
                title.setText(entry.getTitle());
                // Both branches set visibility, since a reused row view may have been hidden for
                // an earlier entry.
                if(TextUtils.isEmpty(entry.getSummary())){
                    describr.setVisibility(View.GONE);
                }else{
                    describr.setVisibility(View.VISIBLE);
                    describr.setText(entry.getSummary());
                }
                user.setText(entry.getAuthor_nickname());
                // Publish time is shown as a date only, passed to getTimeString exactly as the
                // entry holds it.
                time.setText(UtilHelp.getTimeString("yyyy-MM-dd",entry.getPublish_time()));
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
