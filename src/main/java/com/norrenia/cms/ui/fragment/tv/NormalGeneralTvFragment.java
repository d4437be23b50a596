/*
 * Shows a TV live section for one CMS column: a horizontal strip of channels, a video area that
 * borrows the hosting activity's shared player, and a tabbed pager of per-channel pages.
 * onViewCreated asks the presenter for the column's content, and getContentSucceed fills the strip
 * and selects the first channel. That channel either fetches a chat first (answered in
 * getChatSuccessed) or goes straight to setTabData, which rebuilds the tabs from the channel's
 * field map and then calls setFieldsPlayUrl to pick a stream for startPlay. Visibility changes
 * start or release the player, while playingInfoEntry, extentInfo and timer carry
 * viewing-statistics state from play start through periodic reports to stop.
 */
package com.norrenia.cms.ui.fragment.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.norrenia.cms.ui.fragment.tv.contract.GeneralTVContract;
import com.norrenia.cms.ui.fragment.tv.contract.GeneralTVPresenter;
import com.norrenia.cms.ui.fragment.tv.linyi.LinyiVodFragment;
import com.norrenia.cms.ui.fragment.tv.linyi.TvGeneralProgramListFragment;
import com.norrenia.core.base.activity.AbsVideoScreenSwitchActivity;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.base.activity.DzTopBarActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.adapter.CommonFragmentPagerAdapter;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.common_components.web.VoteWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.CollectionUtil;
import com.norrenia.core.utils.DateUtil;
import com.norrenia.core.utils.GlobalTimer;
import com.norrenia.core.utils.GrayManager;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.utils.Util;
import com.norrenia.core.widget.NestedCoordinatorLayout;
import com.norrenia.core.widget.adwareVIew.VideoAdwarePlayView;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.ad.model.RequestAdWareStyle;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.videoijkplayer.customUtil.CustomErrorInfo;
import com.norrenia.videoijkplayer.media.MediaItem;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.ds.http.interceptor.Transformer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The presenter answers through the three View callbacks here (getContentSucceed,
 * getChatSuccessed, getVodColumnAndChatContentSucceed), so every tab and playback change begins
 * from one of them or from a user click.
 */
public class NormalGeneralTvFragment extends BaseMvpFragment<GeneralTVContract.Presenter> implements GeneralTVContract.View {

    @BindView(R2.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R2.id.pager_content)
    ViewPager pagerContent;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.nest_scroll_view)
    NestedCoordinatorLayout nestScrollView;
    @BindView(R2.id.textName)
    TextView textName;
    @BindView(R2.id.live_yv_play_btn)
    ImageView liveYvPlayBtn;
    @BindView(R2.id.video_container)
    FrameLayout videoContainer;
    @BindView(R2.id.title_recycler_content_ll)
    LinearLayout titleRecyclerContentLl;
    /**
     * Drives the periodic play reports started in the prepared listener; setDataCollectionFinish
     * is the only place that stops it.
     */
    GlobalTimer timer = new GlobalTimer();

    private LinYiTvChannelAdapter channelAdapter;
    /**
     * contents and liveList are replaced together by each getContentSucceed; setFieldsPlayUrl
     * searches liveList by the selected channel's live_id.
     */
    List<ContentCmsEntry> contents;
    List<ContentCmsInfoEntry.LiveBean> liveList;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so killPlayer only touches liveYvPlayBtn
     * while the bound views exist.
     */
    private boolean isViewCreated;
    private long columnId;
    /**
     * Recomputed for every selected channel from its autoplay field; when false the prepared
     * listener pauses the stream unless isClickPlay is set.
     */
    private boolean isAutoPlay = true;
    /**
     * The channel currently counted as watched; setFieldsPlayUrl reports the previous one as
     * finished before replacing it.
     */
    private ContentCmsEntry playingInfoEntry;
    /**
     * Last stream handed to startPlay; onVisible and the play button restart it, and startPlay
     * returns early while it is still null.
     */
    private ContentCmsInfoEntry.LiveBean playingLive;
    /**
     * Set by the play button and by the program-list broadcast so a channel with autoplay off
     * still plays; the prepared listener clears it after it is used.
     */
    private boolean isClickPlay = false;
    private Disposable programDisposable;
    /**
     * Holds the startTime of the current playback in milliseconds; it stays null until the first
     * prepared callback and is then passed along with every play report.
     */
    Properties extentInfo = null;


    /**
     * The column id travels in the arguments bundle, so it survives fragment re-creation and
     * onCreate can read it back.
     */
    public static NormalGeneralTvFragment newInstance(long columnId) {
        Bundle args = new Bundle();
        args.putLong("columnId", columnId);
        NormalGeneralTvFragment fragment = new NormalGeneralTvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without newInstance, and getLong
        // returns 0 when the key is missing.
        columnId = requireArguments().getLong("columnId");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Except in the LIANGSHAN build, the last chosen stream restarts 50 ms after the fragment
        // becomes visible; the delay lets startPlay's isResumed and visibility checks see the new
        // state.
        if (AppBuildManager.getInstance().getBuildApk() != BuildApk.LIANGSHAN) {
            Observable.timer(50, TimeUnit.MILLISECONDS, Schedulers.io())
                    .compose(Transformer.<Long>switchSchedulers())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            startPlay(playingLive);
                        }
                    });
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stopping runs after the same 50 ms delay, releasing the shared player and closing the
        // current statistics session with an end report.
        Observable.timer(50, TimeUnit.MILLISECONDS, Schedulers.io())
                .compose(Transformer.<Long>switchSchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        killPlayer();
                        setDataCollectionFinish();
                    }
                });
    }

    @Override
    public void getContentSucceed(List<ContentCmsEntry> contentCmsEntries, List<ContentCmsInfoEntry.LiveBean> liveBeanList) {
        contents = contentCmsEntries;
        liveList = liveBeanList;
        // The channel strip is hidden when there are zero or one channels; a null list leaves it
        // visible.
        if (contents != null && contents.size() <= 1) {
            titleRecyclerContentLl.setVisibility(View.GONE);
        } else {
            titleRecyclerContentLl.setVisibility(View.VISIBLE);
        }
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
            // The adapter gets the channel count capped at 5.5, e.g. 8 channels pass 5.5 and 3
            // channels pass 3.0; the LUZHOU build also passes an extra argument of 1.
            recyclerContent.setAdapter(channelAdapter = new LinYiTvChannelAdapter(Math.min(contentCmsEntries.size(), 5.5f), 1));
        } else {
            recyclerContent.setAdapter(channelAdapter = new LinYiTvChannelAdapter(Math.min(contentCmsEntries.size(), 5.5f)));
        }
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            textName.setText(Objects.requireNonNull(channelAdapter.getItem(position)).getTitle());
            channelAdapter.setSelected(position);
            Map<String, Object> fieldsMap = channelAdapter.getItem(position).getFieldsMap();
            isAutoPlay = true;
            // show_chat_room is read as a String: when it is absent or "true" the chat is fetched
            // first and setTabData runs later from getChatSuccessed; any other text such as
            // "false" calls setTabData with chat id 0, so no chat tab is built.
            if (fieldsMap.get("show_chat_room") == null || Boolean.parseBoolean((String) fieldsMap.get("show_chat_room"))) {
                mPresenter.getChat(channelAdapter.getItem(position), "tv_watch_talk");
            } else {
                setTabData(channelAdapter.getItem(position), 0);
            }
        });
        channelAdapter.setNewData(contentCmsEntries);
        // On a non-empty list the first channel is selected just as a click would select it, so
        // tabs and playback come up without user input.
        if (CollectionUtil.isValid(contentCmsEntries)) {
            channelAdapter.setSelected(0);
            textName.setText(contentCmsEntries.get(0).getTitle());
            isAutoPlay = true;
            Map<String, Object> fieldsMap = contents.get(0).getFieldsMap();
            if (fieldsMap.get("show_chat_room") == null || Boolean.parseBoolean((String) fieldsMap.get("show_chat_room"))) {
                mPresenter.getChat(contents.get(0), "tv_watch_talk");
            } else {
                setTabData(contents.get(0), 0);
            }
        }
    }

    @Override
    public void getChatSuccessed(ContentCmsEntry cmsEntry, ContentCmsInfoEntry chat) {
        //设置TAB信息
        if (chat != null) {
            // With no chat returned the content's own id is used as the chat id, so the chat tab
            // can still appear when commenting is enabled.
            setTabData(cmsEntry, chat.getId());
        } else {
            setTabData(cmsEntry, cmsEntry.getId());
        }
    }

    /**
     * Switching channels closes the previous visit, then opens a new one and selects the stream
     * for the new entry.
     */
    public void setFieldsPlayUrl(ContentCmsEntry cmsEntry, Map<String, Object> map) {
        if (playingInfoEntry != null && extentInfo != null) {
            // The duration is whole seconds since startTime, e.g. a start 95 500 ms earlier
            // reports 95.
            DataCollectionManager.getDataCollection().newsInfoVisit(Constants.SOURCE_Content_TYPE.Live, AppUserManager.getInstance().getLoginUserId(), playingInfoEntry.getId(), playingInfoEntry.getTitle(),
                    "", Constants.STATUS.FALSE, (int) ((System.currentTimeMillis() - (long) extentInfo.get("startTime")) / 1000), null);
        }
        // A blank LiveBean is made first so that a matching live with no play URL can still be
        // given link_url as its stream.
        playingLive = new ContentCmsInfoEntry.LiveBean();
        playingInfoEntry = cmsEntry;
        if (playingInfoEntry != null)
            DataCollectionManager.getDataCollection().newsInfoVisit(Constants.SOURCE_Content_TYPE.Live, AppUserManager.getInstance().getLoginUserId(), playingInfoEntry.getId(), playingInfoEntry.getTitle(),
                    "", Constants.STATUS.TRUE, 0, null);

        if (map.get("live_id") != null) {
            // Numeric fields in the map are cast to Double, then narrowed to long for the id
            // comparison, e.g. 12.0 matches live id 12.
            double liveId = (double) map.get("live_id");
            if (CommonExtensionMethods.isValid(liveList)) {
                for (ContentCmsInfoEntry.LiveBean live : liveList) {
                    if (live.getId() == (long) liveId) {
                        if (TextUtils.isEmpty(live.getPlayUrl())) {
                            if (map.get("link_url") != null) {
                                String url = (String) map.get("link_url");
                                if (!TextUtils.isEmpty(url)) {
                                    playingLive.setM3u8_url(url);
                                }
                            }
                        } else {
                            // A live that already has a play URL is used as it is, together with
                            // its ad fields, in place of the blank bean.
                            playingLive = live;
                        }
                        // startPlay runs for every live in liveList whose id matches, not only the
                        // first match.
                        startPlay(playingLive);
                    }

                }
            }
        } else if (map.get("link_url") != null) {
            String url = (String) map.get("link_url");
            if (!TextUtils.isEmpty(url)) {
                ContentCmsInfoEntry.LiveBean liveBean = new ContentCmsInfoEntry.LiveBean();
                liveBean.setM3u8_url(url);
                playingLive = liveBean;
                startPlay(playingLive);
            }
        }
    }


    /**
     * Rebuilds the whole pager on each channel selection, so child pages from the previous channel
     * are replaced rather than updated.
     */
    public void setTabData(ContentCmsEntry cmsEntry, long chatId) {
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        Map<String, Object> map = cmsEntry.getFieldsMap();
        if (map.containsKey("autoplay") && map.get("autoplay") != null) {
            // autoplay is read as a number where 0 means off and any other value means on; a
            // missing or null value means on.
            isAutoPlay = ((double) map.get("autoplay") != 0);
        } else {
            isAutoPlay = true;
        }

        if (map.get("column_id") != null) {
            double column_id = (double) map.get("column_id");
            // A column_id of 0 means the channel has no on-demand tab.
            if (column_id != 0) {
                ColumnCmsEntry vodColumn = ColumnBasicListManager.getInstance().findEntryById((long) column_id);
                if (vodColumn != null) {
                    tabTitles.add(vodColumn.getName());
                } else {
                    tabTitles.add("点播");
                }
                LinyiVodFragment vodFragment = LinyiVodFragment.newInstance((long) column_id);
                fragments.add(vodFragment);
            }

        }
        if (map.containsKey("column_ids") && map.get("column_ids") != null) {
            // Each id in column_ids that ColumnBasicListManager knows adds a tab whose page comes
            // from ColumnFragmentManager's scroll item for that column.
            List<Double> columnId = (ArrayList<Double>) map.get("column_ids");
            if (!columnId.isEmpty()) {
                for (double id : columnId) {
                    ColumnCmsEntry vodColumn = ColumnBasicListManager.getInstance().findEntryById((long) id);
                    if (vodColumn != null) {
                        tabTitles.add(vodColumn.getName());
                        fragments.add(ColumnFragmentManager.getInstance().getScrollItemByCategory(vodColumn).getFragment());
                    }
                }
            }

        }
        // The program-list tab is on unless show_program_list is a String other than "true", and
        // it also needs a non-zero live_id.
        if (map.get("show_program_list") == null || Boolean.parseBoolean((String) map.get("show_program_list"))) {
            if (map.get("live_id") != null) {
                double id = (double) map.get("live_id");
                if (id != 0) {
                    tabTitles.add("节目单");
                    TvGeneralProgramListFragment liveFragment = TvGeneralProgramListFragment.newInstance((long) id);
                    fragments.add(liveFragment);
                }
            }
        }
        // The chat tab needs the session settings to enable comments and a non-zero chatId; the
        // app bar height passed in is the value at the moment the tab is built.
        if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null && AppApiManager.getInstance().getmSession().getSettingsModel().isEnableCommentFunc()) {
            if (chatId != 0) {
                tabTitles.add("边看边聊");
                TvChatFragment chatFragment = TvChatFragment.newInstance(chatId, appBar.getHeight());
                fragments.add(chatFragment);
            }
        }


        // More than three pages switch tabs to scrolling, e.g. vod, two extra columns and a
        // program list make four and scroll, while three stay fixed.
        if (fragments.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // tabTitles and fragments must stay index-aligned. The column_id branch adds a title even
        // when the column is unknown, and column_ids skips both lists for unknown columns. Tab
        // order is: vod, extra columns, program list, chat.
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        pagerContent.setAdapter(fragmentPagerAdapter);

        // setupWithViewPager recreates the tabs from the adapter titles, so the custom tab views
        // below must be applied after it.
        tabLayout.setupWithViewPager(pagerContent);
        pagerContent.setCurrentItem(0);

        // A single page or none hides the tab row, since there is nothing to switch between.
        if (fragments.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // These builds swap each tab for a custom view with its own font; in other builds the
        // default tab text is kept.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN) {
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    View tabView = getTabView2(getActivity(), i, tabTitles);
                    tabAt.setCustomView(tabView);
                }
            }
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN) {
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    View tabView = getTabView(getActivity(), i, tabTitles);
                    tabAt.setCustomView(tabView);
                }
            }
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN) {
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    View tabView = getTabView3(getActivity(), i, tabTitles);
                    tabAt.setCustomView(tabView);
                }
            }
        }

        // Playback starts only after the tabs exist, using the same field map the tabs were built
        // from.
        setFieldsPlayUrl(cmsEntry, map);
    }


    public View getTabView(Context context, int position, List<String> tabTitles) {
        // The view is inflated with no parent because TabLayout attaches it as the tab's custom
        // view.
        View v = LayoutInflater.from(context).inflate(R.layout.tablayout_text_layout_normal, null);
        TextView tv = v.findViewById(R.id.tablayout_txt);
        tv.setText(tabTitles.get(position));
        Typeface typeface = ResourcesCompat.getFont(context, R.font.fangzheng_biaoysk_font);
        tv.setTypeface(typeface);
        return v;
    }

    public View getTabView2(Context context, int position, List<String> tabTitles) {
        View v = LayoutInflater.from(context).inflate(R.layout.tablayout_text_layout_line, null);
        TextView tv = v.findViewById(R.id.tablayout_txt);
        tv.setText(tabTitles.get(position));

        // This variant takes its font from getContext rather than the context argument.
        Typeface typeface = ResourcesCompat.getFont(getContext(), com.norrenia.core.R.font.fzbysk_font);
        tv.setTypeface(typeface, Typeface.NORMAL);
        return v;
    }

    public View getTabView3(Context context, int position, List<String> tabTitles) {
        View v = LayoutInflater.from(context).inflate(R.layout.tablayout_text_layout_line, null);
        TextView tv = v.findViewById(R.id.tablayout_txt);
        tv.setText(tabTitles.get(position));
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG || AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGSHAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), com.norrenia.core.R.font.fangzheng_biaoysk_font);
            tv.setTypeface(typeface, Typeface.NORMAL);
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.DAZHOU) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), com.norrenia.core.R.font.song_jian_font);
            tv.setTypeface(typeface, Typeface.NORMAL);
        }
        // getTabView3 uses the same layout as getTabView2 but hides the line_txt view.
        TextView lineTv = v.findViewById(R.id.line_txt);
        lineTv.setVisibility(View.GONE);
        return v;
    }

    @Override
    public boolean getUserVisibleHint() {
        // A nested fragment counts as visible only when its parent is also visible, so a page
        // inside a hidden parent tab does not start playback.
        if (getParentFragment() != null) {
            return super.getUserVisibleHint() && getParentFragment().getUserVisibleHint();
        }
        return super.getUserVisibleHint();
    }


    private void startPlay(ContentCmsInfoEntry.LiveBean live) {
        // Nothing plays unless the fragment is resumed and visible by this combined check, so
        // early callbacks from the presenter are ignored until then.
        if (getUserVisibleHint() && isResumed()) {
            if (live == null) {
                return;
            }
            if (live != null) {
                playingLive = live;
                GrayManager.getInstance().setPlayerNotGray(videoContainer.getRootView());
                // A stream without a play URL shows a toast and detaches and releases the shared
                // player, leaving the play button visible for a retry.
                if (TextUtils.isEmpty(live.getPlayUrl())) {
                    if (getUserVisibleHint()) {
                        ToastUtils.toastMsgFunction(getContext(), "播放源无效");
                    }
                    removeVideoPlayer();
                    killPlayer();
                    return;
                }
                // The player belongs to the hosting activity; in any other host getVideoPlayer is
                // null and nothing plays.
                if (getVideoPlayer() == null) {
                    return;
                }
                // The player is released before being reattached so a previous stream or its
                // listeners do not carry over.
                killPlayer();
                addVideoPlayerToContainer(getVideoPlayer());
                ColumnBasicListManager.getInstance().openVolunes(getActivity());
                List<MediaItem> mMediaItemList = null;
                if (playingLive != null) {
                    mMediaItemList = Util.parseAdwareFilm(playingLive.getHeaderFilmAd());
                    this.getVideoPlayer().setPauseImagePath(Util.parseAdwareImage(playingLive.getPauseAd(), true));
                    this.getVideoPlayer().setScriptImagePath(Util.parseAdwareImage(playingLive.getScriptAd(), false));
                }
                MediaItem liveItem = new MediaItem();
                liveItem.setAdware(false);
                liveItem.setUrl(live.getPlayUrl());
                List<MediaItem> mediaItems = new ArrayList<>();
                // Header film ads, when parsed, come first and the live item is appended last, so
                // the ads play before the stream.
                if (mMediaItemList != null && !mMediaItemList.isEmpty()) {
                    for (MediaItem mediaItem : mMediaItemList) {
                        mediaItems.add(mediaItem);
                    }
                }
                mediaItems.add(liveItem);
                getVideoPlayer().setPreparedListener(() -> {
                    // With autoplay off and no click, the stream is prepared and then paused with
                    // the progress bar hidden; otherwise the start is recorded and reported.
                    if (!isAutoPlay && !isClickPlay) {
                        getVideoPlayer().getmVideoView().pause();
                        getVideoPlayer().getCustomContoller().showProgressBar(false);
                    } else {
                        isClickPlay = false;
                        liveYvPlayBtn.setVisibility(View.GONE);
                        extentInfo = new Properties();
                        extentInfo.put("startTime", System.currentTimeMillis());
                        DataCollectionManager.getDataCollection().tvPlay(AppUserManager.getInstance().getLoginUserId(),playingInfoEntry.getId(),playingInfoEntry.getTitle(),0, Constants.STATUS.TRUE,"",extentInfo);
                        // The timer is started with 60 * 1000 ms, and each time it fires another
                        // 60 seconds of play is reported against the same extentInfo.
                        timer.start(60 * 1000, () -> {
                            Log.d("GlobalTimer", "startPlay: ");
                            DataCollectionManager.getDataCollection().tvPlay(AppUserManager.getInstance().getLoginUserId(),playingInfoEntry.getId(),playingInfoEntry.getTitle(),60, Constants.STATUS.TRUE,"",extentInfo);

                        });
                    }

                });

                // On an error the play button is shown again so the user can retry through
                // startPlay.
                getVideoPlayer().setErrorListener((CustomErrorInfo error) -> {
                    liveYvPlayBtn.setVisibility(View.VISIBLE);
                    ToastUtils.toastMsgFunction(getContext(), "播放失败");
                });

                getVideoPlayer().start(mediaItems, true, null);
                getVideoPlayer().getCustomContoller().setVoiceUI(true);

                getVideoPlayer().setOnAdwareListener((item, type) -> {
                    RequestAdWareStyle styleType = RequestAdWareStyle.STYLE_TVLIVE_HEADER;
                    // Ad callback types 1, 2 and 3 map to the header, pause and script styles; any
                    // other type keeps the header style.
                    switch (type) {
                        case 1:
                            styleType = RequestAdWareStyle.STYLE_TVLIVE_HEADER;
                            break;
                        case 2:
                            styleType = RequestAdWareStyle.STYLE_TVLIVE_PAUSE;
                            break;
                        case 3:
                            styleType = RequestAdWareStyle.STYLE_TVLIVE_SCRIPT;
                            break;
                    }
                    ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).onAdClick(item.getId(), item.getAdid(), styleType);
                    Bundle args = new Bundle();
                    args.putString("BaseAndroidWebFragment_web_url", item.getLinkUrl());
                    // A clicked ad opens its link URL in a web page hosted by a white top-bar
                    // activity.
                    WhiteTopBarActRouter.routeAct(getContext(), VoteWebFragment.class.getName(), "", "", args);
                });
            }
        }
    }

    private void addVideoPlayerToContainer(VideoAdwarePlayView player) {
        videoContainer.setVisibility(View.VISIBLE);
        // The player is moved only when the container's first child is not already a player; it is
        // detached from any old parent because Android refuses to add a view that already has one.
        if (videoContainer != null && (videoContainer.getChildAt(0) == null || (!(videoContainer.getChildAt(0) instanceof VideoAdwarePlayView)))) {
            removeVideoPlayer();
            ViewGroup oldViewParent = (ViewGroup) player.getParent();
            if (oldViewParent != null) {
                oldViewParent.removeView(player);
            }
            videoContainer.addView(player, 0);
        }
    }


    /**
     * Listeners are cleared so callbacks from the released player no longer reach this fragment.
     * The play button, while its view is there, is shown again so the user can restart.
     */
    public void killPlayer() {
        // Stop and release come before listeners are cleared.
        if (getVideoPlayer() != null) {
            getVideoPlayer().stop();
            getVideoPlayer().release();
            getVideoPlayer().setPreparedListener(null);
            getVideoPlayer().setCompletionListener(null);
            getVideoPlayer().setErrorListener(null);
        }
        if (isViewCreated) {
            liveYvPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setDataCollectionFinish() {
        Log.d("GlobalTimer", "stop: ");
        // The timer is stopped even when nothing is playing, so no periodic report outlives the
        // session.
        timer.stop();
        if (playingInfoEntry == null) {
            return;
        }
        // The end report carries the current time as a yyyy-MM-dd HH:mm:ss string and reuses the
        // startTime in extentInfo, which is null if playback never prepared.
        String endTime = DateUtil.getlong2Time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        DataCollectionManager.getDataCollection().tvPlay(AppUserManager.getInstance().getLoginUserId(), playingInfoEntry.getId(), playingInfoEntry.getTitle(), 60, Constants.STATUS.FALSE, endTime, extentInfo);
    }

    private void removeVideoPlayer() {
        if (getVideoPlayer() != null) {
            ViewGroup viewGroup = (ViewGroup) getVideoPlayer().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(getVideoPlayer());
            }
        }
    }

    /**
     * The player is looked up each time rather than cached, so it follows whatever the current
     * activity holds.
     */
    private VideoAdwarePlayView getVideoPlayer() {
        if (getActivity() instanceof AbsVideoScreenSwitchActivity) {
            return ((AbsVideoScreenSwitchActivity) getActivity()).getVideoPlayer();
        }
        return null;
    }

    @Override
    public void getVodColumnAndChatContentSucceed(ColumnCmsEntry column, ContentCmsInfoEntry chat) {
        // Builds a fixed set of three tabs in vod, program list, chat order, with the chat's title
        // as the third tab's title.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(column.getName());
        tabTitles.add("节目单");
        tabTitles.add(chat.getTitle());
        List<Fragment> fragments = new ArrayList<>();
        LinyiVodFragment vodFragment = LinyiVodFragment.newInstance(column.getId());
        fragments.add(vodFragment);
        TvGeneralProgramListFragment programListFragment = TvGeneralProgramListFragment.newInstance(column.getId());
        fragments.add(programListFragment);
        TvChatFragment chatFragment = TvChatFragment.newInstance(chat.getId());
        fragments.add(chatFragment);
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        pagerContent.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(pagerContent);
        pagerContent.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        super.initView();
        // The channel strip scrolls horizontally.
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        liveYvPlayBtn.setOnClickListener(v -> {
            // Marks the start as user-initiated so the prepared listener plays even when the
            // channel has autoplay off.
            isClickPlay = true;
            startPlay(playingLive);
        });
        // These builds hide the selected channel's title text.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG) {
            textName.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_tv;
    }

    @Override
    protected GeneralTVContract.Presenter getPresenter() {
        return new GeneralTVPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isViewCreated is set before the content request and the bus subscription, both of which
        // can end up touching bound views.
        isViewCreated = true;

        mPresenter.getContent(columnId);
        initAction();
        setGrayView();

    }

    public void setGrayView() {
        // Inside these three activity types only the global gray flag applies; in other hosts the
        // previous-level gray state is also checked.
        if (getActivity() instanceof DzTopBarActivity || getActivity() instanceof DefaultFragmentActivity || getActivity() instanceof WhiteTopBarActivity) {
            if (GrayManager.getInstance().isGlobalGray()) {
                GrayManager.getInstance().setGrayTv(videoContainer.getRootView());
                GrayManager.getInstance().setGrayTv(nestScrollView);
            }
        } else {
            if (GrayManager.getInstance().checkGlobalAndPrevLevelGray()) {
                GrayManager.getInstance().setGrayTv(videoContainer.getRootView());
                GrayManager.getInstance().setGrayTv(nestScrollView);
            }
        }
    }

    public void initAction() {
        // This subscription lives until the next view subscribes again, or until onDestroy.
        if (programDisposable != null) {
            programDisposable.dispose();
        }
        programDisposable = RxBus.getInstance().toObserverable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
            @Override
            public void accept(Intent intent) {
                // Only this action is handled: its programListUrl extra is played as a new stream
                // and counted as a click, so autoplay settings do not pause it.
                if (intent.getAction().equals("com.norrenia.lscms.app.util.ACTION_TV_CHECK")) {
                    String playUrl = intent.getStringExtra("programListUrl");
                    ContentCmsInfoEntry.LiveBean liveBean = new ContentCmsInfoEntry.LiveBean();
                    liveBean.setM3u8_url(playUrl);
                    isClickPlay = true;
                    startPlay(liveBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription is released only here, so it spans view re-creations within the
        // fragment's life.
        if (programDisposable != null) {
            programDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared but the player is not released, since it belongs to the activity
        // and its lambdas refer to views that are now gone.
        isViewCreated = false;
        if (getVideoPlayer() != null) {
            getVideoPlayer().setPreparedListener(null);
            getVideoPlayer().setCompletionListener(null);
            getVideoPlayer().setErrorListener(null);
        }
    }

}
