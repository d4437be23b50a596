/*
 * Shows the hosts of one column as a pull-to-refresh list of images, 20 per request, and opens a
 * host's info screen on tap. getPullRefreshContentView builds the ListView and adapter;
 * onViewCreated reads the column id, creates HostPersonListHelper and loads page 1. Refresh,
 * load-more and the public onRefrshPullDownData all go through getData. getData records the page
 * in the page field before asking the helper, and its callback either updates the adapter or winds
 * page back by one.
 */
package com.norrenia.dazhoucms.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.act.HostPersonInfoActivity;
import com.norrenia.dazhoucms.app.business.HostPersonListHelper;
import com.norrenia.dazhoucms.app.model.HostInfo;
import com.norrenia.dazhoucms.app.model.IHostData;
import com.norrenia.lzcms.liveroom.adapter.BaseListViewAdapter;
import com.norrenia.pullrefresh.BasePullRefreshFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HostListFragment extends BasePullRefreshFragment {

    /**
     * Argument key read by doBundle; without it hostColumnId is 0.
     */
    public static final String KEY_HOST_COLUMN_ID = "HostListFragment_column_id";

    private ListView listView;

    private HostPersonListHelper hostPersonListHelper;
    //主持人栏目Id
    private long hostColumnId;

    private HostLisAdapter adapter;

    /**
     * Last requested page, 1-based. getData sets it, so load-more continues from the last request;
     * a failed request sets it back to the page before, so load-more asks for the failed page again.
     */
    private int page;
    /**
     * Rows per request, sent with every page.
     */
    private int pageSize =20;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doBundle();
        hostPersonListHelper = new HostPersonListHelper(context);
        getData(1);
    }

    private void doBundle(){
        Bundle b = getArguments();
        if(b!=null){
            hostColumnId = b.getLong(KEY_HOST_COLUMN_ID,0);
        }
    }


    /**
     * Refreshes from outside: it starts the header animation if the layout exists, reloads page 1
     * and scrolls to the top. It uses listView, so getPullRefreshContentView must already have
     * run.
     */
    public void onRefrshPullDownData(){
        if(refreshLayout!=null)
            refreshLayout.autoRefresh(true,true);
        page = 1;
        getData(1);
        listView.smoothScrollToPosition(0);
    }

    @Override
    public View getPullRefreshContentView() {
        listView = new ListView(getActivity());
        // No divider between host rows.
        listView.setDividerHeight(0);

        adapter = new HostLisAdapter(context);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Errors while opening the screen are printed and ignored.
                try {
                    // Header views shift positions, so they are subtracted; the null and range
                    // check skips taps outside the data.
                    int i = position - listView.getHeaderViewsCount();
                    List<IHostData> list = adapter.getData();
                    if(list!=null && i >=0 && i<list.size()){
                        Intent intent = new Intent(getActivity(),HostPersonInfoActivity.class);
                        // Passes only the tapped host's id, under this extra key.
                        intent.putExtra("HostPersonInfoActivity_host_id",list.get(i).getHostId());
                        startActivity(intent);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        return listView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Always reloads from page 1, which also resets page through getData.
        getData(1);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
        // Moves to the next page: after page 2 has loaded, load-more asks for page 3.
        page++;
        getData(page);
    }

    private void getData(final int page){
        // The parameter shadows the field, so the field is set through this; recording it before
        // the request lets load-more continue from here.
        this.page = page;
        hostPersonListHelper.getHostList(hostColumnId, page, pageSize, new DataRequest.DataCallback<ArrayList<HostInfo>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<HostInfo> data) {
                // Copies rows into an IHostData list because the adapter holds IHostData and an
                // ArrayList<HostInfo> can't be passed as one; null data becomes an empty list.
                ArrayList<IHostData> list = new ArrayList<>();
                if(data!=null){
                    for (HostInfo info : data) {
                        list.add(info);
                    }
                }

                // Whether to append is decided by the helper's callback, not by page.
                adapter.update(list,isAppend);
                onRefreshComplete();
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                // Uses the requested page, not the field, so a failed page 3 sets page to 2 and
                // the next load-more asks for 3 again; a failed page 1 leaves 0, so load-more then
                // requests page 1.
                HostListFragment.this.page = page - 1;
                onRefreshComplete();
            }
        });
    }

    class HostLisAdapter extends BaseListViewAdapter<IHostData> {


        public HostLisAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.adapter_host_list_item;
        }

        @Override
        public void setItemViewData(BaseViewHodler holder, int position) {
            ImageView imageView = holder.getView(R.id.item_host_image);

            IHostData data = list.get(position);
            String imageUrl = data.getHostLogo();
            // Loads the logo as a center-cropped bitmap, with a placeholder while loading and a
            // transparent error image; only the image is bound, not the name.
            Glide.with(getActivity())
                    .load(imageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.glide_default_image)
                    .error(R.color.transparent)
                    .centerCrop()
                    .into(imageView);
        }
    }

    class TestHost implements IHostData{

        @Override
        public long getHostId() {
            return 0;
        }

        @Override
        public String getHostLogo() {
            return "https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=2542528435,1174189446&fm=173&s=6D120B99467C03924588153503003060&w=500&h=281&img.JPEG";
        }

        @Override
        public String getHostName() {
            return "张三";
        }
    }
}
