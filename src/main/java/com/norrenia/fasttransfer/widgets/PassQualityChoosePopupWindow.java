/*
 * Shows a full-screen popup where the user picks one picture quality and one video quality from
 * two horizontal lists, then goes on to the upload screen. Building the object inflates the
 * layout, sets up both lists and at once requests the upload config. The reply fills the lists in
 * place, marks the first entry of each, and stores the video duration limits on the
 * ImageTextFastPassInitHelper instance. Each tap on a list item makes it the only checked entry
 * and hands it to that same helper, so the chosen configs live there rather than in this class.
 */
package com.norrenia.fasttransfer.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.fasttransfer.R;
import com.norrenia.fasttransfer.api.ImagetextApi;
import com.norrenia.fasttransfer.model.PictureConfig;
import com.norrenia.fasttransfer.model.UploadShowsConfig;
import com.norrenia.fasttransfer.model.VideoConfig;
import com.norrenia.fasttransfer.ui.activity.FileUploadActivity;
import com.norrenia.fasttransfer.ui.adapter.PictureQualityChooseAdapter;
import com.norrenia.fasttransfer.ui.adapter.VideoQualityChooseAdapter;
import com.norrenia.core.utils.Util;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassQualityChoosePopupWindow implements View.OnClickListener{
    protected PopupWindow popupWindow;
    protected View popContainer;
    protected Context context;
    private LinearLayout popup_root_view;
    private TextView quality_choose_pass_btn;
    private RecyclerView image_quality_recycler;
    private RecyclerView  video_quality_recycler;
    private PictureQualityChooseAdapter pictureChooseAdapter;
    private VideoQualityChooseAdapter videoChooseAdapter;
    /**
     * These lists are given to the adapters in initView and later cleared and refilled, never
     * replaced, so the adapters show the new data after notifyDataSetChanged.
     */
    private List<PictureConfig>  pictureConfigs = new ArrayList<>();
    private List<VideoConfig>  videoConfigs = new ArrayList<>();
    public PassQualityChoosePopupWindow(Context context) {
        this.context = context;
        init();

    }
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        popContainer = inflater.inflate(R.layout.pass_quality_choose_popupwindow, null);
        initView(popContainer);
        // MATCH_PARENT width and height make the popup cover the screen; with focus and outside
        // touch enabled, a tap on popup_root_view reaches onClick and closes it.
        popupWindow = new PopupWindow(popContainer);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        Drawable drawable = context.getResources().getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(drawable);
    }
    private void initView(View root) {
        popup_root_view = root.findViewById(R.id.popup_root_view);
        // The root view and the pass button share this class as their listener; onClick tells them
        // apart by id.
        popup_root_view.setOnClickListener(this);
        quality_choose_pass_btn = root.findViewById(R.id.quality_choose_pass_btn);
        quality_choose_pass_btn.setOnClickListener(this);
        image_quality_recycler = root.findViewById(R.id.image_quality_recycler);
        video_quality_recycler = root.findViewById(R.id.video_quality_recycler);
        image_quality_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL ,false));
        image_quality_recycler.setAdapter(pictureChooseAdapter = new PictureQualityChooseAdapter(R.layout.item_quality_choose_layout,pictureConfigs));
        pictureChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one item
                // checked; the video list below uses the same pattern.
                for (int i = 0; i < pictureConfigs.size(); i++) {
                    pictureConfigs.get(i).setCheck(false);
                }
                pictureConfigs.get(position).setCheck(true);
                pictureChooseAdapter.notifyDataSetChanged();
                ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setPictureConfig(pictureConfigs.get(position));
            }
        });
        video_quality_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL ,false));
        video_quality_recycler.setAdapter(videoChooseAdapter = new VideoQualityChooseAdapter(R.layout.item_quality_choose_layout,videoConfigs));
        videoChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < videoConfigs.size(); i++) {
                    videoConfigs.get(i).setCheck(false);
                }
                videoConfigs.get(position).setCheck(true);
                videoChooseAdapter.notifyDataSetChanged();
                ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setVideoConfig(videoConfigs.get(position));
            }
        });
        // Called last, after both adapters exist, because the reply notifies them.
        getConfigs();
    }
    public void getConfigs() {
        ImagetextApi.getInstance().getUploadShowsConfig().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<UploadShowsConfig>() {
                    @Override
                    protected void onSuccess(UploadShowsConfig data) {
                        if (data != null) {
                            // Each list is cleared before parsing, and the two are parsed in
                            // separate try blocks, so bad picture JSON does not stop the video
                            // list from loading.
                            pictureConfigs.clear();
                            String client_upload_picture_config = data.getClient_upload_picture_config();
                            try {
                                JSONArray picturearray = new JSONArray(client_upload_picture_config);
                                for (int i = 0; i < picturearray.length(); i++) {
                                    JSONObject json = picturearray.getJSONObject(i);
                                    // Each array element is turned back into a JSON string and
                                    // parsed by Gson into the model class.
                                    PictureConfig pictureConfig = new Gson().fromJson(json.toString(), PictureConfig.class);
                                    pictureConfigs.add(pictureConfig);
                                }
                                if (!pictureConfigs.isEmpty()) {

                                    // The first entry is pre-checked in the list but not passed to
                                    // the helper here; the helper only gets a picture or video
                                    // config when the user taps an item.
                                    pictureConfigs.get(0).setCheck(true);
                                }
                                pictureChooseAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoConfigs.clear();
                            String client_upload_video_config = data.getClient_upload_video_config();
                            try {
                                JSONArray videoarray = new JSONArray(client_upload_video_config);
                                for (int i = 0; i < videoarray.length(); i++) {
                                    JSONObject json = videoarray.getJSONObject(i);
                                    VideoConfig videoConfig = new Gson().fromJson(json.toString(), VideoConfig.class);
                                    videoConfigs.add(videoConfig);
                                }
                                if (!videoConfigs.isEmpty()) {

                                    videoConfigs.get(0).setCheck(true);
                                }
                                videoChooseAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The duration limits are copied to the helper whenever data is
                            // non-null, even if both JSON parses failed.
                            ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setClient_upload_video_duration_min(data.getClient_upload_video_duration_min());
                            ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setClient_upload_video_duration_max(data.getClient_upload_video_duration_max());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
    public void show(View parent) {
        // Anchored at the bottom with a y offset equal to the navigation bar height from Util, so
        // the content sits above that bar.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, Util.getNavigationBarHeight(context));
    }
    public void dismiss() {
        popupWindow.dismiss();
    }
    @Override
    public void onClick(View v) {
        // Every click dismisses first; only the pass button goes on to open the upload screen.
        this.dismiss();
         if(v.getId() == R.id.quality_choose_pass_btn){
            checkPermission();
        }
    }
    /**
     * This only starts FileUploadActivity from the stored context with the extra "type" set to 0;
     * no permission is checked here.
     */
    public void checkPermission(){
        Intent intent = new Intent();
        intent.setClass(context, FileUploadActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

}
