/*
 * Holds process-wide state for image-text and video publishing in one lazily created instance.
 * That state includes the token, the base URL, the draft and show ids, selected media paths, the
 * video cut range, upload task maps and a list of open activities. init has to run before network
 * use: it stores the token and base URL, picks a camera cache directory, configures the shared
 * RxHttp client and initializes the database. Screens pass data through the getters and setters.
 * checkUserPermission asks the server for the current user's permissions and reports one boolean
 * to a listener.
 */
package com.norrenia.fasttransfer;

import android.app.Application;

import com.norrenia.fasttransfer.api.ImagetextApi;
import com.norrenia.fasttransfer.base.activity.BaseActivity;
import com.norrenia.fasttransfer.db.MyDatabase;
import com.norrenia.fasttransfer.model.LiveUserCurrentBean;
import com.norrenia.fasttransfer.model.PictureConfig;
import com.norrenia.fasttransfer.model.VideoConfig;
import com.norrenia.fasttransfer.module.UserPermissionCheckListener;
import com.norrenia.fasttransfer.net.TokenHeaderInterceptor;
import com.norrenia.fasttransfer.upload.util.UploadUtil;
import com.ds.http.RxHttpUtils;
import com.ds.http.config.OkHttpConfig;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.ApiResponseInterceptor;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ImageTextFastPassInitHelper {
    private Application mApplication = null;
    /**
     * Created on the first createImageTextFastPassInitHelper call and reused after that. Creating
     * it does not call init.
     */
    private static ImageTextFastPassInitHelper INSTANCE;
    public String baseUrl = "";
    public String currentToken;
    public boolean isScreenLock;//当前锁屏状态
    public long showId;//图文id
    public long draftId;//草稿id
    public List<String> imgList;
    public String videoPath;//视频地址
    public String originalVideoPath;//原视频文件路径
    public PictureConfig pictureConfig;
    public VideoConfig videoConfig;
    public static String key_upload = "file_upload";
    public static String key_live = "live";
    public Map<Long, String> showPassword = new HashMap<>();

    //视频时间限制
    public int client_upload_video_duration_min = 3;//默认3
    public int client_upload_video_duration_max = 600;//默认600秒
    public static String UPLOAD_MATERIAL_START = "upload_material_start";//自媒体图文素材开始上传
    public static String UPLOAD_MATERIAL_FINISH = "upload_material_finish";//自媒体图文素材上传结束
    public static int PICTURE_MAX_NUM = 9;//图片最大张数
    /**
     * Keyed by upload id; entries are added through the add methods and removed together by
     * removeUploadUtil.
     */
    public static Map<String, UploadUtil> uploadUtilMap = new HashMap<>();
    public static Map<String, Boolean> uploadUtilRuningMap = new HashMap<>();
    /**
     * Null until init runs, after which it points at the client_upload directory init chose.
     */
    public static File CAMERA_CACHE_FILE;
    public static String CUT_VIDEO_PATH = "cut_video_path";//裁切视频文件路径
    public static String ADAPTER_NOTIFY = "adapter_notify";//刷新
    public static String UPLOAD_ONLY_TEXT = "upload_only_text";//上传只有文字的上架
    public long videoCutStartPosition = 0;
    public long videoCutEndPosition = 0;


    /**
     * Kept in the order activities were added, so the last element is treated as the top.
     */
    private ArrayList<BaseActivity> activityExistList;

    private ImageTextFastPassInitHelper() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ImageTextFastPassInitHelper createImageTextFastPassInitHelper() {
        if (INSTANCE == null) {
            synchronized (ImageTextFastPassInitHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageTextFastPassInitHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void setmApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The fields are assigned first because initRxHttp reads mApplication and baseUrl.
     */
    public void init(Application application, String currentToken, String baseUrl) {
        mApplication = application;
        this.currentToken = currentToken;
        this.baseUrl = baseUrl;
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // directory becomes "client_upload" under the internal cache dir.
        File cameraFileParent = mApplication.getExternalFilesDir("client_upload");
        if (cameraFileParent == null) {
            cameraFileParent = new File(mApplication.getCacheDir(), "client_upload");
        }
        if (!cameraFileParent.exists()) {
            cameraFileParent.mkdirs();
        }
        CAMERA_CACHE_FILE = cameraFileParent;


        initRxHttp();
        MyDatabase.initDataBase(application);

    }

    private void initRxHttp() {
        Interceptor[] interceptors = new Interceptor[]{
                new TokenHeaderInterceptor(),
                new ApiResponseInterceptor()
        };
        // The first build() produces the config and the second produces the OkHttpClient. Response
        // caching is turned off.
        OkHttpClient client = new OkHttpConfig.Builder(mApplication)
                .setCache(false) //是否开启缓存
                .setAddInterceptor(interceptors) //应用拦截器
                .setHasNetCacheTime(0)//有网络情况下的本地缓存时间
                .setNoNetCacheTime(10)//无网络的情况下本地缓存时间
                .setReadTimeout(10)
                .setWriteTimeout(10)
                .setConnectTimeout(10)
                .setDebug(false) //是否开启打印
                .build()
                .build();

        // The base URL is registered under key_live and read back as the client's base URL. A
        // later setBaseUrl call therefore changes only the field, not the configured client,
        // unless init runs again.
        RxUrlManager.getInstance().addUrl(key_live, baseUrl);//增加直播的附加地址

        RxHttpUtils.getInstance().init(mApplication).config()
                .setBaseUrl(RxUrlManager.getInstance().getUrlByKey(key_live))
                .setOkClient(client);

    }


    /**
     * Duplicates are allowed: adding the same activity twice puts it in the list twice.
     */
    public void addActivity(BaseActivity activity) {
        if (activityExistList == null) {
            activityExistList = new ArrayList<>();
        }
        activityExistList.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        if (activityExistList != null) {
            // ArrayList.remove drops only the first matching entry.
            activityExistList.remove(activity);
        }

    }

    public BaseActivity getTopActivity() {
        if (activityExistList != null && activityExistList.size() > 0) {
            return activityExistList.get(activityExistList.size() - 1);
        }
        return null;
    }


    /**
     * Finishes every listed activity that is non-null and not already finishing. The list itself
     * is left unchanged; entries leave it only through removeActivity.
     */
    public void exitApp() {
        if (activityExistList != null) {
            for (BaseActivity activity : activityExistList) {
                if (activity == null) {
                    continue;
                }
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    /**
     * 添加上传后台Map
     *
     * @param key 上传id
     */
    public void addUploadUtilMap(String key, UploadUtil uploadUtil) {
        // The static field is public, so it could have been set to null; the map is recreated in
        // that case. put replaces any existing task under the same key.
        if (uploadUtilMap == null) {
            uploadUtilMap = new HashMap<>();
        }
        uploadUtilMap.put(key, uploadUtil);
    }

    /**
     * 添加上传后台Map
     *
     * @param key 上传id
     */
    public void addUploaUtilRuningMap(String key, Boolean isCheck) {
        if (uploadUtilRuningMap == null) {
            uploadUtilRuningMap = new HashMap<>();
        }
        uploadUtilRuningMap.put(key, isCheck);
    }

    /**
     * 删除上传后台Map
     */
    public void removeUploadUtil(String key) {
        // Removes the key from both maps; a key missing from either map is ignored.
        if (uploadUtilMap != null && uploadUtilMap.containsKey(key)) {
            uploadUtilMap.remove(key);
        }
        if (uploadUtilRuningMap != null && uploadUtilRuningMap.containsKey(key)) {
            uploadUtilRuningMap.remove(key);
        }
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public PictureConfig getPictureConfig() {
        return pictureConfig;
    }

    public void setPictureConfig(PictureConfig pictureConfig) {
        this.pictureConfig = pictureConfig;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    /**
     * 视频最小时长
     */
    public int getClient_upload_video_duration_min() {
        return client_upload_video_duration_min;
    }

    public void setClient_upload_video_duration_min(int client_upload_video_duration_min) {
        this.client_upload_video_duration_min = client_upload_video_duration_min;
    }

    /**
     * 视频最大时长
     */
    public int getClient_upload_video_duration_max() {
        return client_upload_video_duration_max;
    }

    public void setClient_upload_video_duration_max(int client_upload_video_duration_max) {
        this.client_upload_video_duration_max = client_upload_video_duration_max;
    }

    public String getOriginalVideoPath() {
        return originalVideoPath;
    }

    public void setOriginalVideoPath(String originalVideoPath) {
        this.originalVideoPath = originalVideoPath;
    }

    public long getVideoCutStartPosition() {
        return videoCutStartPosition;
    }

    public void setVideoCutStartPosition(long videoCutStartPosition) {
        this.videoCutStartPosition = videoCutStartPosition;
    }

    public long getVideoCutEndPosition() {
        return videoCutEndPosition;
    }

    public void setVideoCutEndPosition(long videoCutEndPosition) {
        this.videoCutEndPosition = videoCutEndPosition;
    }

    /**
     * 当前锁屏状态
     */
    public boolean isScreenLock() {
        return isScreenLock;
    }

    public void setScreenLock(boolean screenLock) {
        isScreenLock = screenLock;
    }

    public Map<Long, String> getShowPassword() {
        return showPassword;
    }

    /**
     * Replaces the whole map, so passing null makes getShowPassword return null.
     */
    public void setShowPassword(Map<Long, String> showPassword) {
        this.showPassword = showPassword;
    }

    /**
     * 检查用户权限
     *
     * @param userPermissionCheckListener
     */
    public void checkUserPermission(UserPermissionCheckListener userPermissionCheckListener) {
        // The listener is called exactly once. It gets true if any permission string contains
        // ".create_activity_show" or ".create_word_show", and false otherwise or on error. For
        // example, ["a.create_word_show"] gives true, and a null or empty list gives false.
        ImagetextApi.getInstance().getUserCurrent().
                compose(Transformer.<LiveUserCurrentBean>switchSchedulers()).
                subscribe(new CommonObserver<LiveUserCurrentBean>() {
                    @Override
                    protected void onSuccess(LiveUserCurrentBean bean) {
                        boolean hasPermission = false;
                        if (bean != null && bean.getPermissions() != null && !bean.getPermissions().isEmpty()) {
                            for (int i = 0; i < bean.getPermissions().size(); i++) {
                                if (bean.getPermissions().get(i).contains(".create_activity_show") || bean.getPermissions().get(i).contains(".create_word_show")) {
                                    hasPermission = true;
                                    break;
                                }
                            }
                        }
                        userPermissionCheckListener.checkPermissionResult(hasPermission);
                    }

                    @Override
                    protected void onError(ApiException data) {
                        // Keeps the base error handling before reporting false; isHideToast
                        // returning true suppresses the observer's toast.
                        super.onError(data);
                        userPermissionCheckListener.checkPermissionResult(false);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }

}
