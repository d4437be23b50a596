/*
 * Shows one column's radio channels as a horizontal strip, with a header for the selected channel
 * and a pager of tabs below it, and hands playback to a floating player reached through the home
 * router. initView resolves the column, loading the full column list first if needed, then asks
 * the presenter for the channel contents and live streams. getContentAndLiveUrlSucceed fills the
 * strip, works out each channel's play URL and picks the first channel. A tap, the play button or
 * a bus broadcast can change the selection; each updates selectPosition, the header, the tabs from
 * setTabData and the visit report in setPlayingInfoEntry. The isAutoPlay and isClickPlay flags
 * decide whether setFloatEntity starts the floating player or only shows the play button.
 */
package com.norrenia.cms.ui.fragment.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norrenia.cms.R;
import com.norrenia.cms.R2;
import com.norrenia.dazhoucms.app.business.ColumnFragmentManager;
import com.norrenia.cms.ui.adapter.tv.LinYiTvChannelAdapter;
import com.norrenia.cms.ui.fragment.radio.general.GeneralRadioContract;
import com.norrenia.cms.ui.fragment.radio.general.GeneralRadioPresenter;
import com.norrenia.cms.ui.fragment.tv.TvChatFragment;
import com.norrenia.core.base.adapter.CommonFragmentPagerAdapter;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.cms.ColumnHelperManager;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * View side of the general radio contract: it calls the presenter's getContentAndLiveUrl and
 * getChatContent, and the presenter answers through getContentAndLiveUrlSucceed and
 * getChatContentSucceed.
 */
public class NormalGeneralRadioFragment extends BaseMvpFragment<GeneralRadioContract.Presenter> implements GeneralRadioContract.View {
    @BindView(R2.id.image_play)
    ImageView imagePlay;
    @BindView(R2.id.image_thumbnail)
    ImageView imageThumbnail;
    @BindView(R2.id.text_name)
    TextView textName;
    @BindView(R2.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R2.id.pager_content)
    ViewPager pagerContent;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.title_recycler_content_ll)
    LinearLayout titleRecyclerContentLl;
    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    /**
     * Set by onVisible and cleared by onInvisible; the content callback reads it to decide whether
     * playback may start on its own.
     */
    private boolean isVisible = false;
    /**
     * True from initView until onDestroyView, so onVisible does not touch views that are not
     * bound.
     */
    private boolean isViewCreated;
    /**
     * Read from the arguments in onCreate; stays 0 when no arguments were set.
     */
    private long columnId;
    /**
     * Created anew on each content load and null until the first one, which the ACTION_AUDIO_CHECK
     * branch checks before using it.
     */
    private LinYiTvChannelAdapter channelAdapter;
    /**
     * Starts empty and is replaced by the adapter's getData after each load, so the play button
     * and onVisible index the channels the strip shows.
     */
    private List<ContentCmsEntry> contentsList = new ArrayList<>();
    private Disposable closeDisposable;
    /**
     * Index of the channel shown in the header and strip; contentsList and the adapter data are
     * indexed with it, so it must stay below their size.
     */
    private int selectPosition = 0;
    /**
     * Channel whose visit is being timed for the data collection reports.
     */
    private ContentCmsEntry playingInfoEntry;
    /**
     * Holds the visit start time as a Long under startTime; null after ACTION_AUDIO_CLOSE has
     * reported the visit's end.
     */
    Properties extentInfo = null;
    /**
     * Taken from the selected channel's autoplay field: false only when that field is present and
     * equal to 0.
     */
    private boolean isAutoPlay = true;
    private ColumnCmsEntry columnCmsEntry;
    /**
     * Set by the play button so that setFloatEntity plays once even with isAutoPlay false;
     * setFloatEntity clears it again.
     */
    private boolean isClickPlay = false;
    /**
     * Stores the id under the columnId key that onCreate reads back.
     */
    public static NormalGeneralRadioFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        NormalGeneralRadioFragment fragment = new NormalGeneralRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Passes the visible state to the child fragments. Then, when the main tab's floating view is
     * idle and channels are loaded, it either shows the play button (LUZHOU and LIANGSHAN builds)
     * or restarts the selected channel in the floating player.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        isVisible = true;
        // Before initView the views are not bound, so only the flag is kept.
        if (!isViewCreated) return;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CommonExtensionMethods.isValid(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(isVisible);
            }
        }

        if (isVisible && !RouteCenter.homeRouter().isMainTabFloatViewPlaying() && !contentsList.isEmpty()) {
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN){
                imagePlay.setVisibility(View.VISIBLE);
            }else {
                imagePlay.setVisibility(View.GONE);
                // Goes through setFloatEntity, so with isAutoPlay false this only shows the play
                // button again and dismisses the floating view.
                setFloatEntity(contentsList, contentsList.get(selectPosition).getId(), true);
            }
            channelAdapter.setSelected(selectPosition);

        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Only the flag changes here; onVisible and the content callback read it.
        this.isVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each child fragment gets the opposite of hidden as its visibility hint, as onVisible
        // passes down true.
        super.onHiddenChanged(hidden);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CommonExtensionMethods.isValid(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(!hidden);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_normal_general_radio;
    }

    @Override
    protected GeneralRadioContract.Presenter getPresenter() {
        return new GeneralRadioPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here, before initView looks the column up by it.
            columnId = bundle.getLong("columnId");
        }
    }

    /**
     * Presenter callback with the column's channels and live stream records. It rebuilds the
     * adapter and its click handler, fills the strip, gives each channel a play URL and the live
     * radio type, selects the first channel and loads its tabs. If autoplay allows, and this
     * fragment is visible with no floating playback, it starts that channel; otherwise it selects
     * whichever channel the floating view is already playing.
     */
    @Override
    public void getContentAndLiveUrlSucceed(List<ContentCmsEntry> contentCmsEntries, List<ContentCmsInfoEntry.LiveBean> liveBeans) {
        // The title row with the strip shows for a null list or for more than one channel; exactly
        // one channel, or none, hides it.
        if (contentCmsEntries == null || contentCmsEntries.size() > 1){
            titleRecyclerContentLl.setVisibility(View.VISIBLE);
        }else {
            titleRecyclerContentLl.setVisibility(View.GONE);
        }
        // The adapter gets the number of visible items, capped at 5.5. For example, 3 channels
        // give 3.0 and 8 channels give 5.5. A null list gives none.
        channelAdapter = new LinYiTvChannelAdapter(contentCmsEntries == null ? 0 : Math.min(contentCmsEntries.size(),5.5f));
        recyclerContent.setAdapter(channelAdapter);
        // A tap switches the header, closes the previous visit report and opens a new one,
        // rebuilds the tabs, then either plays the channel or only shows the play button,
        // following its autoplay field.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            imagePlay.setVisibility(View.GONE);
            textName.setText(Objects.requireNonNull(channelAdapter.getItem(position)).getTitle());
            // Falls back to the column icon when the channel has no thumb2 image.
            if (!TextUtils.isEmpty(channelAdapter.getItem(position).getThumb2())) {
                ImageManager.getImageLoader().loadImage(imageThumbnail, channelAdapter.getItem(position).getThumb2());
            }else {
                ImageManager.getImageLoader().loadImage(imageThumbnail, columnCmsEntry.getIcon_url());
            }
            channelAdapter.setSelected(position);
            setPlayingInfoEntry(contentCmsEntries.get(position));
            selectPosition = position;
            Map<String, Object> fields = channelAdapter.getItem(position).getFieldsMap();
            // A missing show_chat_room counts as true. When true, the tabs are built after the
            // presenter returns the chat content; otherwise they are built at once with chat room
            // id 0, which leaves out the chat page.
            if (fields.get("show_chat_room") == null || Boolean.parseBoolean((String) fields.get("show_chat_room"))){
                mPresenter.getChatContent(channelAdapter.getItem(position), "radio_listen_talk");
            }else {
                setTabData(channelAdapter.getItem(position), 0);
            }
            // The autoplay value is cast to double, so it must be a Double: 0.0 turns autoplay
            // off, while 1.0 or a missing key leaves it on.
            if (contentCmsEntries.get(selectPosition).getFieldsMap().containsKey("autoplay") && contentCmsEntries.get(selectPosition).getFieldsMap().get("autoplay") != null) {
                if ((double) contentCmsEntries.get(selectPosition).getFieldsMap().get("autoplay") == 0) { //不自动播放
                    isAutoPlay = false;
                } else {
                    isAutoPlay = true;
                }
            } else {
                isAutoPlay = true;
            }
            // With autoplay off the floating player is dismissed and the play button waits for a
            // tap.
            if (!isAutoPlay){
                imagePlay.setVisibility(View.VISIBLE);
                if (RouteCenter.homeRouter() != null) {
                    RouteCenter.homeRouter().dismissInnerRadioView();
                }
                return;
            }
            // The whole channel list goes to the floating player, with the tapped channel's id as
            // the one to play.
            setFloatEntity(contentsList, channelAdapter.getItem(position).getId(), true);
        });

        channelAdapter.setNewData(contentCmsEntries);
        // From here the play button and onVisible index the newly loaded channels.
        this.contentsList = channelAdapter.getData();
        // When CollectionUtil rejects the list, nothing below runs and the header and tabs keep
        // their earlier state.
        if (CollectionUtil.isValid(contentCmsEntries)) {
            channelAdapter.setSelected(0);
            textName.setText(contentCmsEntries.get(0).getTitle());
            // Opens the visit report for the first channel, closing the report of any channel
            // shown before.
            setPlayingInfoEntry(contentCmsEntries.get(0));
            if (!TextUtils.isEmpty(contentCmsEntries.get(0).getThumb2())) {
                ImageManager.getImageLoader().loadImage(imageThumbnail, contentCmsEntries.get(0).getThumb2());
            }else {
                ImageManager.getImageLoader().loadImage(imageThumbnail, columnCmsEntry.getIcon_url());
            }
            // Each channel gets its resolved stream URL and the live radio type, which
            // setFloatEntity copies into the floating player entries.
            for (int i = 0; i < contentCmsEntries.size(); i++) {
                HashMap<String, Object> fields = contentCmsEntries.get(i).getFieldsMap();
                String fieldsPlayUrl = setFieldsPlayUrl(fields, liveBeans);
                contentCmsEntries.get(i).setUrl(fieldsPlayUrl);
                contentCmsEntries.get(i).setRadioType("live");
            }
            // The tabs follow the channel at selectPosition, with the same show_chat_room rule as
            // a tap.
            Map<String, Object> fields = contentCmsEntries.get(selectPosition).getFieldsMap();
            if (fields.get("show_chat_room") == null || Boolean.parseBoolean((String) fields.get("show_chat_room"))){
                mPresenter.getChatContent(contentCmsEntries.get(selectPosition), "radio_listen_talk");
            }else {
                setTabData(contentCmsEntries.get(selectPosition), 0);
            }
            // Only the first channel's autoplay field decides here; with autoplay off nothing
            // plays, and the play button keeps the state initView gave it.
            if (contentCmsEntries.get(0).getFieldsMap().containsKey("autoplay") && contentCmsEntries.get(0).getFieldsMap().get("autoplay") != null) {
                if ((double) contentCmsEntries.get(0).getFieldsMap().get("autoplay") == 0) { //不自动播放
                    isAutoPlay = false;
                } else {
                    isAutoPlay = true;
                }
            } else {
                isAutoPlay = true;
            }

            if (!isAutoPlay) return;

            // Playback starts only if the home router exists, the main tab's floating view is idle
            // and this fragment is visible; LUZHOU builds still reset the selection to 0 but start
            // nothing.
            if (RouteCenter.homeRouter() != null && !RouteCenter.homeRouter().isMainTabFloatViewPlaying() && isVisible) {
                if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LUZHOU) {
                    setFloatEntity(contentCmsEntries, contentCmsEntries.get(0).getId(), true);
                }
                selectPosition = 0;
            } else {
                // Otherwise the strip moves to the channel the floating view is playing, if that
                // id is in this list; with no match channel 0 stays selected.
                for (int i = 0; i < contentCmsEntries.size(); i++) {
                    if (RouteCenter.homeRouter() != null && contentCmsEntries.get(i).getId() == RouteCenter.homeRouter().getAudioPlayingId()) {
                        selectPosition = i;
                        channelAdapter.setSelected(i);
                    }
                }
            }


        }
    }

    @Override
    public void getChatContentSucceed(ContentCmsEntry contentCmsEntry, ContentCmsInfoEntry contentCmsInfoEntry) {
        if (contentCmsInfoEntry != null) {
            setTabData(contentCmsEntry, contentCmsInfoEntry.getId());

        } else {
            setTabData(contentCmsEntry, contentCmsEntry.getId());
        }
    }

    @Override
    public void getVodColumnAndChatContentSucceed(ColumnCmsEntry columnCmsEntry, ContentCmsInfoEntry contentCmsInfoEntry) {

    }

    /**
     * Reports the end of the current visit with its length in whole seconds, then starts timing
     * the new entry and reports its start with duration 0. extentInfo is replaced even for a null
     * entry, so the next call finds no previous entry and sends no end report.
     */
    public void setPlayingInfoEntry(ContentCmsEntry playingInfoEntry) {
        if (this.playingInfoEntry != null && extentInfo != null) {
            // The cast relies on startTime being stored as a Long at 291; integer division drops
            // the milliseconds, so a start 95,400 ms ago gives 95.
            int duration = (int) ((System.currentTimeMillis() - (long) extentInfo.get("startTime")) / 1000);
            DataCollectionManager.getDataCollection().newsInfoVisit(Constants.SOURCE_Content_TYPE.Channel, AppUserManager.getInstance().getLoginUserId(), this.playingInfoEntry.getId(), this.playingInfoEntry.getTitle(), "", Constants.STATUS.FALSE, duration, null);
        }
        this.playingInfoEntry = playingInfoEntry;
        extentInfo = new Properties();
        extentInfo.put("startTime", System.currentTimeMillis());
        if (this.playingInfoEntry != null) {
            DataCollectionManager.getDataCollection().newsInfoVisit(Constants.SOURCE_Content_TYPE.Channel, AppUserManager.getInstance().getLoginUserId(), this.playingInfoEntry.getId(), this.playingInfoEntry.getTitle(), "", Constants.STATUS.TRUE, 0, null);
        }
    }

    /**
     * Builds the pager from the channel's fields in a fixed order: one on-demand page for
     * column_id, one page per known column in column_ids, a program list for live_id, and a chat
     * page when comments are enabled and chatRoomId is not 0. Each call replaces the pager adapter
     * and shows the first page.
     */
    public void setTabData(ContentCmsEntry entry, long chatRoomId) {
        List<String> tabTitleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        Map<String, Object> fields = entry.getFieldsMap();
        // column_id must be a Double when present, and 0 adds no page; a column missing from the
        // list still gets its page, under a fixed title.
        if (fields.get("column_id") != null){
            double column_id = (double) fields.get("column_id");
            if (column_id != 0){
                ColumnCmsEntry columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById((long) column_id);
                if (columnCmsEntry != null) {
                    tabTitleList.add(columnCmsEntry.getName());
                } else {
                    tabTitleList.add("点播");

                }
                fragmentList.add(AudioVodFragment.newInstance((long) column_id));
            }
        }
        // Unlike column_id, ids here that are not in the column list are skipped, since each page
        // comes from the found column's category.
        if (fields.containsKey("column_ids") && fields.get("column_ids") != null){
            ArrayList<Double> column_ids = (ArrayList<Double>) fields.get("column_ids");
            if (!column_ids.isEmpty()){
                for (double id : column_ids){
                    ColumnCmsEntry columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById((long) id);
                    if (columnCmsEntry != null) {
                        tabTitleList.add(columnCmsEntry.getName());
                        fragmentList.add(ColumnFragmentManager.getInstance().getScrollItemByCategory(columnCmsEntry).getFragment());
                    }
                }
            }
        }

        // show_program_list is read as a string, and a missing value counts as true.
        if (fields.get("show_program_list") == null || Boolean.parseBoolean((String) fields.get("show_program_list"))){
            if (fields.get("live_id") != null){
                double live_id = (double) fields.get("live_id");
                if (live_id != 0){
                    tabTitleList.add("节目单");
                    fragmentList.add(RadioGeneralProgramListFragment.newInstance((long) live_id,entry.getThumb()));
                }
            }
        }
        if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null && AppApiManager.getInstance().getmSession().getSettingsModel().isEnableCommentFunc() && chatRoomId != 0) {
            tabTitleList.add("边听边聊");
            // The chat page gets the app bar's current height, which is 0 if the bar has not been
            // laid out yet.
            fragmentList.add(TvChatFragment.newInstance(chatRoomId, appBar.getHeight()));
        }
        // More than three pages, for example four, scroll; three or fewer share the width.
        if (fragmentList.size() > 3){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabTitleList);
        pagerContent.setAdapter(adapter);
        tabLayout.setupWithViewPager(pagerContent);
        pagerContent.setCurrentItem(0);
        // A single page, or none, needs no tab strip.
        if (fragmentList.size() <= 1){
            tabLayout.setVisibility(View.GONE);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Only YAAN, LUZHOU and LIANGSHAN builds get custom tab views; tab i matches title i
        // because titles and pages are always added in pairs.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(getTabView2(getActivity(), i,tabTitleList));
                }
            }
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN) {
            for (int i = 0; i < tabTitleList.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(getTabView(getActivity(), i,tabTitleList));
                }
            }
        }
    }
    /**
     * Inflates a tab label showing titles at position in the bundled font; position must be a
     * valid index into titles.
     */
    public View getTabView(Context context, int position, List<String> titles) {
        View p = LayoutInflater.from(context).inflate(R.layout.tablayout_text_layout_normal, null);
        TextView tv_tabname = p.findViewById(R.id.tablayout_txt);
        tv_tabname.setText(titles.get(position));
        tv_tabname.setTypeface(ResourcesCompat.getFont(context, R.font.fangzheng_biaoysk_font));
        return p;
    }
    /**
     * Same label with the line layout and the default font.
     */
    public View getTabView2(Context context, int position, List<String> titles) {
        View p = LayoutInflater.from(context).inflate(R.layout.tablayout_text_layout_line, null);
        TextView tv_tabname = p.findViewById(R.id.tablayout_txt);
        tv_tabname.setText(titles.get(position));
        return p;
    }
    /**
     * Resolves a channel's stream URL. With a live_id it takes the play URL of the matching live
     * record, or link_url when that URL is empty; without a live_id it takes link_url alone. For
     * example, live_id 12.0 with record id 12 and an empty play URL gives link_url. Anything
     * unmatched gives an empty string.
     */
    public String setFieldsPlayUrl(Map<String, Object> fields, List<ContentCmsInfoEntry.LiveBean> liveBeans) {
        String url = "";
        if (fields.get("live_id") != null) {
            double live_id = (double) fields.get("live_id");
            if (CommonExtensionMethods.isValid(liveBeans)) {
                for (ContentCmsInfoEntry.LiveBean liveBean : liveBeans) {
                    // The loop goes on after a match, so if two records share the id the later one
                    // wins; a live_id with no matching record gives an empty string even when
                    // link_url is set.
                    if (liveBean.getId() == (long) live_id) {
                        url = liveBean.getPlayUrl();
                        if (TextUtils.isEmpty(liveBean.getPlayUrl())) {
                            if (fields.get("link_url") != null) {
                                String link_url = (String) fields.get("link_url");
                                if (!TextUtils.isEmpty(link_url)) {
                                    url = link_url;
                                }
                            }
                        }
                    }
                }
            }
        } else if (fields.get("link_url") != null) {
            String link_url = (String) fields.get("link_url");
            if (!TextUtils.isEmpty(link_url)) {
                url = link_url;
            }
        }
        return url;
    }

    /**
     * Sends every entry of contents to the floating player as live FloatViewEntity items, with
     * audioId picking the one to play and autoPlay passed through. When autoplay is off and no
     * play-button tap is pending, it shows the play button and dismisses the floating view
     * instead.
     */
    public void setFloatEntity(List<ContentCmsEntry> contents, long audioId, boolean autoPlay) {
        if (!isAutoPlay && !isClickPlay){
            imagePlay.setVisibility(View.VISIBLE);
            if (RouteCenter.homeRouter() != null) {
                RouteCenter.homeRouter().dismissInnerRadioView();
            }
            return;
        }
        // A tap lets playback through once; the next automatic call checks isAutoPlay again.
        isClickPlay = false;
        List<FloatViewEntity> floatViewEntities = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            FloatViewEntity floatViewEntity = new FloatViewEntity();
            floatViewEntity.setTitle(contents.get(i).getTitle());
            floatViewEntity.setAudioUrl(contents.get(i).getUrl());
            floatViewEntity.setThumbUrl(contents.get(i).getThumb());
            floatViewEntity.setDesc(contents.get(i).getSummary());
            floatViewEntity.setType(contents.get(i).getRadioType());
            floatViewEntity.setId(contents.get(i).getId());
            floatViewEntity.setLive(true);
            floatViewEntities.add(floatViewEntity);
        }
        Intent intent = new Intent();
        // The ArrayList built here implements Serializable, which the cast for the intent extra
        // relies on.
        intent.putExtra("entities", (Serializable) floatViewEntities);
        intent.putExtra("audioId", audioId);
        intent.putExtra("autoPlay", autoPlay);
        // Without a home router the built intent is dropped and nothing plays.
        if (RouteCenter.homeRouter() != null) {
            RouteCenter.homeRouter().showInnerRadioView(intent);
        }
    }


    /**
     * Resolves the column for columnId. If the column is missing and no column list is loaded, it
     * loads all columns and runs itself again when they arrive. If a list exists but lacks the
     * column, it stops with nothing loaded. Otherwise it sets up the strip, the play button and
     * the bus subscription, and asks the presenter for the contents.
     */
    @Override
    protected void initView() {
        super.initView();
        isViewCreated = true;
        columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById(columnId);

        if (columnCmsEntry == null) {
            if (ColumnBasicListManager.getInstance().get_columnList() == null) {
                ColumnHelperManager columnHelperManager = new ColumnHelperManager(getContext());
                columnHelperManager.setCallback(new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
                    @Override
                    public void onSuccess(boolean isCache, ArrayList<ColumnCmsEntry> data) {
                        ColumnBasicListManager.getInstance().set_columnList(data);
                        // The retry runs only while the fragment is attached, so it does not touch
                        // the views of a removed fragment.
                        if (NormalGeneralRadioFragment.this.isAdded() && !NormalGeneralRadioFragment.this.isDetached()) {
                            NormalGeneralRadioFragment.this.initView();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Said only while the fragment is still attached, as onSuccess runs initView.
                        if (NormalGeneralRadioFragment.this.isAdded()) {
                            ToastUtils.toastMsgFunction(getContext(), e.getMessage());
                        }
                    }
                });
                columnHelperManager.getAllColumns(false);
            }
            return;
        }

        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Except in LUZHOU builds, the play button is hidden when this fragment is visible or the
        // floating view is already playing.
        if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LUZHOU && (isVisible || RouteCenter.homeRouter() != null && RouteCenter.homeRouter().isMainTabFloatViewPlaying())) {
            imagePlay.setVisibility(View.GONE);
        } else {
            imagePlay.setVisibility(View.VISIBLE);
        }
        // A tap plays the selected channel even with autoplay off, by setting isClickPlay before
        // calling setFloatEntity.
        imagePlay.setOnClickListener(v -> {
            if (!contentsList.isEmpty()) {
                isClickPlay = true;
                setFloatEntity(contentsList, contentsList.get(selectPosition).getId(), true);
                channelAdapter.setSelected(selectPosition);
                imagePlay.setVisibility(View.GONE);
            }
        });
        mPresenter.getContentAndLiveUrl(columnId);
        // YAAN and LUZHOU builds hide the channel title.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
            textName.setVisibility(View.GONE);
        }
        // Runs on each full initView, so the subscription follows the current view.
        initAction();

    }

    public void initAction() {
        // A view made again subscribes again, so the earlier view's subscription ends here.
        if (closeDisposable != null) closeDisposable.dispose();
        closeDisposable = RxBus.getInstance()
                .toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(intent -> {
                    // ACTION_AUDIO_CLOSE shows the play button again and reports the end of the
                    // current visit, which then ends, so a later channel pick does not report it again.
                    if (intent != null && TextUtils.equals("com.norrenia.lscms.app.util.ACTION_AUDIO_CLOSE", intent.getAction())) {
                        imagePlay.setVisibility(View.VISIBLE);
                        if (playingInfoEntry != null && extentInfo != null) {
                            int duration = (int) ((System.currentTimeMillis() - (long) extentInfo.get("startTime")) / 1000);
                            DataCollectionManager.getDataCollection().newsInfoVisit(Constants.SOURCE_Content_TYPE.Channel, AppUserManager.getInstance().getLoginUserId(), playingInfoEntry.getId(), playingInfoEntry.getTitle(), "", Constants.STATUS.FALSE, duration, null);
                            extentInfo = null;
                        }
                    }else if (intent != null && channelAdapter != null && TextUtils.equals("com.norrenia.lscms.app.util.ACTION_AUDIO_CHECK", intent.getAction())){
                        // ACTION_AUDIO_CHECK syncs the selection, title and tabs to the id now
                        // playing in the floating view, once the channels are loaded.
                        boolean hasCheck = false;
                        // Each matching channel is selected and its tabs are rebuilt, either
                        // through the chat lookup or directly with chat room id 0.
                        for (int i = 0; i < channelAdapter.getData().size(); i++) {
                            if (channelAdapter.getData().get(i).getId() == RouteCenter.homeRouter().getAudioPlayingId()){
                                imagePlay.setVisibility(View.GONE);
                                textName.setText(Objects.requireNonNull(channelAdapter.getData().get(i)).getTitle());
                                channelAdapter.setSelected(i);
                                selectPosition = i;
                                hasCheck = true;
                                Map<String, Object> fields = channelAdapter.getData().get(i).getFieldsMap();
                                if (fields.get("show_chat_room") == null || Boolean.parseBoolean((String) fields.get("show_chat_room"))){
                                    mPresenter.getChatContent(channelAdapter.getData().get(i), "radio_listen_talk");
                                }else {
                                    setTabData(channelAdapter.getData().get(i), 0);
                                }
                            }
                        }
                        // In LUZHOU builds the play button comes back when the playing id is none
                        // of these channels.
                        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU && !hasCheck){
                            imagePlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription lives until the next view subscribes again, or until onDestroy.
        if (closeDisposable != null) closeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        // Clears the flag so onVisible leaves the views alone until initView runs again.
        super.onDestroyView();
        this.isViewCreated = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
