/*
 * Shows the columns stored under a product key (falling back to "vod") as full-width image banners
 * stacked in a list header, above a three-column grid of icons and names. onViewCreated reads the
 * key, builds the navigation helper and then runs initData, which splits the columns into banners
 * or grid cells and ends the loading and refresh states. Pull-to-refresh and onRefrshPullDownData
 * both rerun initData. Taps on a banner or a grid cell all go through goListColumn, which opens
 * either a special web page or a headline list for that column.
 */
package com.ds.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrenia.core.utils.Util;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.core.common.view.click.OnMultiClickListener;
import com.norrenia.lzcms.liveroom.adapter.BaseGridListAdapter;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.ds.app.business.NewsDatailHelper;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播类fragment
 */

public class VodGridFragment extends  BasePullRefreshFragment{

    protected ListView list;
    private ImageView firImg,sendImg;
    private HostLisAdapter adapter;

    /**
     * Stays null when the fragment has no arguments and is "" when the "key" argument is missing;
     * initData treats both as empty and uses "vod".
     */
    private String mKey;//产品key

    private NewsDatailHelper newsHelper;
    private LinearLayout topContainer;
    /**
     * The key is passed through the fragment arguments under "key", and doBundle reads it back
     * later.
     */
    public static VodGridFragment newInstance(String key) {
        VodGridFragment f = new VodGridFragment();
        Bundle args = new Bundle();
        args.putString("key",key);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must be read before initData queries the column manager, and newsHelper must
        // exist before any tap reaches goListColumn.
        doBundle();
        newsHelper = new NewsDatailHelper(getActivity());
        initData();
    }

    @Override
    public View getPullRefreshContentView() {
        list = new ListView(getActivity());
        list.setDividerHeight(0);
        list.setDivider(null);
        adapter = new HostLisAdapter(context);
        list.setAdapter(adapter);
        // The header is created here and filled later by initData; initData skips the banners
        // while topContainer is still null.
        topContainer = initHeader();
        list.addHeaderView(topContainer);
        adapter.setOnGridItemClickListener(new BaseGridListAdapter.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(int row, int column) {
                // Cells are laid out row by row, so with the adapter's three columns a tap on row
                // 1, column 2 maps to index 1 * 3 + 2 = 5 in the adapter data.
                int position = row * adapter.getColumnCount() + column;
                List<ColumnCmsEntry> list = adapter.getData();
                if (list == null ) {
                    return;
                }
                // Indexes outside the data, such as a blank cell at the end of the last row, are
                // ignored.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                ColumnCmsEntry columnCmsEntry = list.get(position);
                if (columnCmsEntry!=null) {
                    goListColumn(columnCmsEntry);
                }
            }
        });
        return list;
    }

    public  LinearLayout initHeader(){
        LinearLayout layout = new LinearLayout(getActivity());
        ViewGroup.LayoutParams params =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The left, top and right padding is converted from dp to pixels, so the banners keep the
        // same spacing on every screen density.
        layout.setPadding(Util.dp2px(getActivity(),7),Util.dp2px(getActivity(),5),Util.dp2px(getActivity(),8),0);
        return layout;
    }

    public void goListColumn(ColumnCmsEntry columnCmsEntry){
        if(columnCmsEntry!=null){
            Bundle bundle = new Bundle();
            // Columns keyed "news_topic" or "parent_column" open a special web page built from the
            // id, name and icon URL. Any other key opens HeadLinePtrFragment in a white-top-bar
            // activity with the column name as title and the id under "id".
            if((TextUtils.equals(columnCmsEntry.getKey(),"news_topic")) || TextUtils.equals(columnCmsEntry.getKey(),"parent_column")){
                newsHelper.gotoSpecialWebUrl(columnCmsEntry.getId(),columnCmsEntry.getName(),columnCmsEntry.getIcon_url());
            }else{
                bundle.putLong("id", columnCmsEntry.getId());
                WhiteTopBarActivity.startAct(context, HeadLinePtrFragment.class.getName(), columnCmsEntry.getName(), "",bundle);
            }
        }
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.REFRESH;
    }

    public void onRefrshPullDownData() {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh(true,true);
        }
        // The list is reloaded straight away whether or not a refresh layout exists, and then
        // scrolled back to the top.
        initData();
        list.smoothScrollToPosition(0);
    }

    class HostLisAdapter extends BaseGridListAdapter<ColumnCmsEntry> {
        public HostLisAdapter(Context context) {
            super(context);
        }
        @Override
        public void setGridItemViewData(BaseViewHodler holder, ColumnCmsEntry data) {
            ImageView hostLogo = holder.getView(R.id.img_host_logo);
            TextView name = holder.getView(R.id.tv_host_name);
            // A null entry leaves the cell's views exactly as they were.
            if (data == null) {
                return;
            }
            // When loading fails, the default image is shown instead.
            Glide.with(getActivity()).load(data.getIcon_url()).asBitmap().error(R.drawable.glide_default_image).into(hostLogo);
            name.setText(data.getName());
        }
        @Override
        public int getGridItemLayoutId() {
            return R.layout.adapter_vod_list_item;
        }

        @Override
        protected int getHDivideLineWidth() {
            return 0;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

    }

    /**
     * Each banner is 100dp tall and full width with centre crop. The entry is stored as a tag
     * under vod_top_id so the shared click listener can get it back from the view.
     */
    public View createTopBaner(ColumnCmsEntry columnCmsEntry)
    {
        ImageView image = new ImageView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(),100f));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // DiskCacheStrategy.SOURCE tells Glide to keep the original downloaded data on disk, not
        // the resized result.
        Glide.with(getActivity()).load(columnCmsEntry.getIcon_url()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.glide_default_image).into(image);
        image.setTag(R.id.vod_top_id,columnCmsEntry);
        image.setOnClickListener(lister);
        return image;
    }
    View.OnClickListener lister = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Views without the tag, or with a null tag, are ignored. Otherwise the entry is sent
            // through the same path as a grid tap.
            if (v.getTag(R.id.vod_top_id) == null)
            {
                return;
            }


            ColumnCmsEntry   columnCmsEntry = (ColumnCmsEntry) v.getTag(R.id.vod_top_id);
            if (columnCmsEntry == null)
            {
                return;
            }
            goListColumn(columnCmsEntry);
        }
    };

    public View createSpaceBaner(){
        View view = new View(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(),11));
        view.setLayoutParams(params);
        return view;
    }

    public void initData() {
        List<ColumnCmsEntry> list = null;
        // An empty or null key falls back to the "vod" column list.
        if (TextUtils.isEmpty(mKey)) {
            list = ColumnBasicListManager.getInstance().findDllListByKey("vod");
        } else {
            list = ColumnBasicListManager.getInstance().findDllListByKey(mKey);
        }
        List<ColumnCmsEntry>  topList = new ArrayList<>();
        List<ColumnCmsEntry> gridList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0;i < list.size() ;i++)
            {
                ColumnCmsEntry item = list.get(i);
                if (item ==null)
                {
                    continue;
                }
                // An entry goes to the banners only when list_type is non-empty and not "bianmin".
                // Null, empty or "bianmin" types go to the grid, and null entries are skipped.
                if (item.getList_type() != null && !TextUtils.isEmpty(item.getList_type()) && !TextUtils.equals(item.getList_type(),"bianmin")){
                    topList.add(item);
                }else {
                    gridList.add(item);
                }
            }
        }
        if (!topList.isEmpty())
        {
            // Banners are sorted with the column manager's own order, and the old header views are
            // removed before new ones are added, so repeated refreshes do not stack duplicates.
            ColumnBasicListManager.getInstance().sort(topList);
            ColumnCmsEntry childInfo;
            if (topContainer!=null )
            {
                topContainer.removeAllViews();
                for (int i = 0;i < topList.size();i++)
                {
                    childInfo = topList.get(i);
                    View v = createTopBaner(childInfo);
                    if (v!=null)
                    {
                        topContainer.addView(v);
                    }
                    if (i != topList.size())
                    {
                        View spaceBanner = createSpaceBaner();
                        topContainer.addView(spaceBanner);
                    }

                }
            }
        }
        // When no grid entries are found, the adapter keeps whatever it showed before.
        if (!gridList.isEmpty())
        {
            adapter.update(gridList, false);
        }
        onRefreshComplete();
        boolean isEmpty = false;
        // The page counts as empty only when the source list is null or empty, not when its
        // entries were all null or all went to banners.
        if (list ==null || list.isEmpty()){
            isEmpty = true;
        }
        onLoadingOver(isEmpty);
    }
    private void doBundle() {
        Bundle arg = getArguments();
        if (arg != null) {
            mKey = arg.getString("key","");
        }
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        initData();
    }
}
