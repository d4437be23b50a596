/*
 * Uploads one stored file to a media server in resumable 10 MB chunks. Once every file sharing its
 * set key is closed, it submits the whole set as one post. The constructor starts the chain:
 * blockFile prepares a local copy and the chunk counters, and getUploadUrl picks the image or
 * video endpoint. The material and its file are then created or verified, upload() sends chunks
 * one request at a time, and uploadMaterialFinish closes the file. Progress lives in startPos,
 * step and count and is written to the stored UploadModle row after each step, so an interrupted
 * run resumes from the saved offset. Each branch that ends a run counts the CountDownLatch down
 * once and reports onFinish or onInterrupted.
 */
package com.norrenia.fasttransfer.upload.business;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.fasttransfer.api.UpLoadApi;
import com.norrenia.fasttransfer.db.MyDatabase;
import com.norrenia.fasttransfer.db.bean.UploadModle;
import com.norrenia.fasttransfer.model.UploadEntity;
import com.norrenia.fasttransfer.upload.bean.UploadBaseBean;
import com.norrenia.fasttransfer.upload.listener.OnThreadResultListener;
import com.norrenia.fasttransfer.upload.util.Utils;
import com.norrenia.fasttransfer.util.ToastUtil;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One instance drives one UploadModle row, and its constructor starts the asynchronous chain at
 * once, so creating an instance begins network work.
 */
public class UploadManager {
    public String TAG = "TAG";
    private Context context;
    /**
     * 以10M为块的大小进行切割
     */
    private int block_size = 10 * 1024 * 1024;
    /**
     * 是否正在上传
     */
    public volatile boolean isUpload = true;
    /**
     * 报错信息
     */
    public String errorMsg = "";
    /**
     * 上传空间地址
     */
    public String uploadBaseUrl = "";

    /**
     * Resume state for this run: startPos is the byte offset of the next chunk, step its index and
     * count the number of chunks. blockFile sets all three, a successful chunk advances startPos
     * and step, and isMaterialFile resets both to 0 when the material is gone.
     */
    long startPos;
    long fileSize;
    int step;
    int count;
    File file;
    int progress;
    String md5;

    private ArrayList<UploadModle> checkList = new ArrayList<>();
    private UploadModle uploadModle;
    private OnThreadResultListener progressListener;
    /**
     * Supplied by the caller; this instance counts it down once, on whichever branch ends the run.
     */
    private CountDownLatch countDownLatch;


    /**
     * The collaborators are assigned before branching because every path below uses the latch and
     * the listener, including the quick finish for an entry already in state 5.
     */
    public UploadManager(Context context, UploadModle uploadModle, final CountDownLatch countDownLatch, OnThreadResultListener progressListener) {
        this.context = context;
        this.uploadModle = uploadModle;
        this.countDownLatch = countDownLatch;
        this.progressListener = progressListener;
        // State 5 is written only after the close request succeeds. Such an entry skips copying
        // and chunking and goes straight to the group submission, which runs only when every entry
        // with the same set key is also in state 5. Otherwise this upload ends here.
        if (uploadModle.getState() != 5) {
            // blockFile must run before getUploadUrl because the network callbacks read file,
            // fileSize, startPos, step and count.
            blockFile();
            getUploadUrl();
        } else {
            if (checkUploadSameKeyMeaterialSuccess()) {
                materialLastUpload();
            } else {
                countDownLatch.countDown();
                progressListener.onFinish();
            }
        }
    }


    /**
     * Prepares the chunking state: the path may be swapped for a private cache copy, then size,
     * checksum and the resume point are read from the resulting path. The saved start offset
     * becomes the resume point, so a stored offset of 20971520 gives step 2.
     */
    public void blockFile() {
        // 文件不在应用私有目录时，先拷贝到应用缓存目录
        String path = uploadModle.getmFilePath();
        String newPath = copyToCacheIfNeeded(context, path);
        if (newPath != null) {
            // Only the in-memory model changes here; the new path is stored by the next update
            // call on whichever branch follows.
            uploadModle.setmFilePath(newPath);
        }
        fileSize = Utils.getFileBytes(uploadModle.getmFilePath());
        md5 = Utils.getFileMD5(new File(uploadModle.getmFilePath()));
        startPos = uploadModle.getStartPot();
        // Ceiling division. A 26214400-byte file gives 2 full blocks with a remainder of 5242880,
        // so count is 3, while a file of exactly 20971520 bytes gives 2. A size of 0 gives count
        // 0, and upload() then goes straight to the close request.
        count = (int) (fileSize % block_size == 0 ? fileSize / block_size : fileSize / block_size + 1);   // 分成多少块计算
        // startPos, not step, decides where the next chunk is read; step only tells upload() when
        // the last chunk is done.
        step = (int) (startPos / block_size);
        file = new File(uploadModle.getmFilePath());
    }

    /**
     * 检查并拷贝文件到应用私有缓存目录
     */
    private String copyToCacheIfNeeded(Context context, String originPath) {
        // Returns the copy's absolute path, or null whenever the original should be used as is:
        // empty path, missing file, file already in a private directory, or any failure while
        // copying.
        if (TextUtils.isEmpty(originPath)) return null;
        File originFile = new File(originPath);
        // A path that File cannot see counts as missing, so the MediaStore fallback is reached
        // only when the file exists but opening it directly throws.
        if (!originFile.exists()) return null;

        // 判断是否已在应用缓存目录或应用外部文件目录中
        String cacheDir = context.getCacheDir().getAbsolutePath();
        File externalFilesDir = context.getExternalFilesDir(null);
        String externalCacheDir = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        // A plain string prefix test against the internal cache directory and the external files
        // directory; a file already under either is read in place.
        if (originPath.startsWith(cacheDir)
                || (externalCacheDir != null && originPath.startsWith(externalCacheDir))) {
            // 已在私有目录，不需要拷贝
            return null;
        }

        // 拷贝
        try {
            // Copies go to upload_cache under the internal cache and are named only by the
            // original file name, so two sources with the same name share one target and the later
            // copy overwrites the earlier.
            File cacheFile = new File(context.getCacheDir(), "upload_cache");
            if (!cacheFile.exists()) cacheFile.mkdirs();
            File targetFile = new File(cacheFile, originFile.getName());
            InputStream in;
            try {
                in = new FileInputStream(originFile);
            } catch (Exception e) {
                // 直接读取失败时，通过 ContentResolver 访问
                in = openInputStreamByContentResolver(context, originPath);
            }
            // Both the direct open and the MediaStore lookup failed, so the caller keeps the
            // original path.
            if (in == null) return null;
            // Both streams are closed whether the copy ends or fails.
            try (InputStream source = in; FileOutputStream out = new FileOutputStream(targetFile)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = source.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // Reached only after the whole stream has been copied; a copy that throws partway
            // returns null instead and leaves the caller on the original path.
            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过 ContentResolver 查询 URI 并打开输入流
     */
    private InputStream openInputStreamByContentResolver(Context context, String path) {
        // Images are queried before videos; the first collection with a row holding exactly this
        // path supplies the stream.
        try {
            ContentResolver resolver = context.getContentResolver();
            // 先尝试图片
            InputStream in = tryOpenFromMediaStore(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, path);
            if (in != null) return in;
            // 如果不是图片，尝试视频
            in = tryOpenFromMediaStore(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, path);
            if (in != null) return in;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when neither collection matches or the lookup throws.
        return null;
    }

    /**
     * 尝试通过 MediaStore 查询文件路径，并打开对应 Uri 的输入流
     */
    private InputStream tryOpenFromMediaStore(ContentResolver resolver, Uri baseUri, String dataColumn, String path) {
        // Any query or open failure is logged and yields null, the same as no matching row.
        InputStream inputStream = null;
        Cursor cursor = null;
        try {
            // The row's path must equal the full path and only the first matching row is used. The
            // cursor is closed in finally, but the returned stream stays open for the caller to
            // close.
            cursor = resolver.query(baseUri, new String[]{MediaStore.MediaColumns._ID, dataColumn}, dataColumn + " = ?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                long id = cursor.getLong(idIndex);
                Uri contentUri = ContentUris.withAppendedId(baseUri, id);
                inputStream = resolver.openInputStream(contentUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return inputStream;
    }

    /**
     * Sends the chunk at startPos or, once step reaches count, closes the file. The chunk success
     * callback calls this method again, so chunks go out strictly one after another, with at most
     * one request of this instance in flight.
     */
    public void upload() {
        Log.d(TAG, "upload: step : " + step + "  count :  " + count + " startPos : " + startPos + " filesize :" + fileSize);
        if (step < count) {
            // 开始分片处理
            byte[] mstFileBinary = Utils.getBlock(startPos, file, block_size);
            // When the chunk cannot be read, the upload is interrupted like a failed chunk request,
            // so a later run resumes from this offset.
            if (mstFileBinary == null) {
                // 读取分片失败，中断上传
                uploadModle.setStartPot(startPos);
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);
                countDownLatch.countDown();
                progressListener.onInterrupted();
                return;
            }
            uploadMaterialFile(mstFileBinary);
        } else if (step >= count) {
            // step >= count means every chunk was accepted, for example step 3 of count 3.
            uploadMaterialFinish();
        }
    }


    /**
     * 获取上传地址
     */
    public void getUploadUrl() {
        (uploadModle.getMimeType().equals("0") //0表示图片 1 表示视频
                ? UpLoadApi.getInstance().getImageUploaderUrl()
                : UpLoadApi.getInstance().getVideoUploaderUrl())
                .compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onSuccess(String url) {
                // Quote characters anywhere in the returned text are removed before it is used as
                // the base URL.
                Log.d("TAG", "上传地址 ： " + url);
                url = url.replace("\"", "");
                uploadBaseUrl = url;
                // An empty result is handled like a failed request: the offset is saved, state 2
                // is written and the run ends.
                if (TextUtils.isEmpty(uploadBaseUrl)) {
                    ToastUtil.showToast(context, "上传地址获取失败");
                    uploadModle.setStartPot(startPos);
                    uploadModle.setState(2);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    countDownLatch.countDown();
                    progressListener.onInterrupted();
                    return;
                }
                // The base is registered under the helper's upload key before any request below is
                // built on uploadBaseUrl.
                RxUrlManager.getInstance().addUrl(ImageTextFastPassInitHelper.key_upload, uploadBaseUrl);
                // An empty guid means no material has been created for this row yet. A saved guid
                // is checked with the exists request first, because isMaterialFile recreates the
                // material when the server no longer has it.
                if (TextUtils.isEmpty(uploadModle.getGuid())) {    //还没有创建素材
                    Log.d(TAG, "upload: 素材不存在，需要创建素材");
                    createMaterial();
                } else {
                    isMaterialFile();
                }

            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();
                ToastUtil.showToast(context, "上传地址获取失败");
                uploadModle.setStartPot(startPos);
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);

                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });
    }

    /**
     * 创建素材
     */
    public void createMaterial() {
        // The uri is the material guid plus the last dot-separated segment of the show name. For
        // example, clip.final.mp4 gives mp4, and a name with no dot is used whole as the
        // extension.
        String url = uploadBaseUrl + "&type=create&uri=" + uploadModle.getMaterial_guid() + "." + uploadModle.getShowName().split("\\.")[uploadModle.getShowName().split("\\.").length - 1] + "#url_ignore";
        Log.d("TAG", "createMaterialFile: url: " + url);

        UpLoadApi.getInstance().uploadCreatMaterial(url).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<UploadBaseBean>() {
            @Override
            protected void onSuccess(UploadBaseBean uploadBaseBean) {
                Log.d("TAG", "createMaterialFile ： " + uploadBaseBean);
                // Error 0 is the only value treated as success; any other value shows the server's
                // message and interrupts the run.
                if (uploadBaseBean.getError() == 0) {
                    Log.d(TAG, "onSuccess: 素材创建成功");
                    // The new guid is saved at once, so a later run verifies it with the exists
                    // request instead of creating another material.
                    uploadModle.setGuid(uploadBaseBean.getGuid());
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    // A file already flagged as created is not created again, and chunks continue
                    // from the current startPos.
                    if (uploadModle.isCreatMaterialFile()) { // 是否已经创建过素材文件 ，若是，则直接开始上传
                        upload();
                    } else {
                        createMaterialFile();
                    }
                } else {
                    Log.d(TAG, "onSuccess: 素材创建失败");
                    ToastUtil.showToast(context, uploadBaseBean.getMessage());
                    // Clearing the guid makes the next run start over at createMaterial.
                    uploadModle.setGuid("");
                    uploadModle.setStartPot(startPos);
                    uploadModle.setState(2);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    countDownLatch.countDown();
                    progressListener.onInterrupted();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();

                Log.d(TAG, "onSuccess: 素材创建失败 ApiException ");
                uploadModle.setGuid("");
                uploadModle.setStartPot(startPos);
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);
                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });
    }

    /**
     * 创建素材文件
     */
    public void createMaterialFile() {

        // Uses the same extension rule as createMaterial. totalsize reads the size again from the
        // current path, which blockFile may have pointed at the cache copy.
        String url = uploadBaseUrl + "&type=createfile&guid=" + uploadModle.getGuid() + "&filename=" + uploadModle.getMaterial_guid() + "." + uploadModle.getShowName().split("\\.")[uploadModle.getShowName().split("\\.").length - 1] + "&totalsize=" + Utils.getFileBytes(uploadModle.getmFilePath()) + "#url_ignore";
        Log.d("TAG", "createMaterialFile: url: " + url);

        UpLoadApi.getInstance().createMaterialFile(url).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<UploadBaseBean>() {
            @Override
            protected void onSuccess(UploadBaseBean uploadBaseBean) {
                Log.d("TAG", "createMaterialFile ： " + uploadBaseBean);
                if (uploadBaseBean.getError() == 0) {
                    Log.d(TAG, "onSuccess: 素材文件创建成功");
                    // The flag is stored so a resumed run can go straight to sending chunks after
                    // its exists check.
                    uploadModle.setCreatMaterialFile(true);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    upload();
                } else {
                    Log.d(TAG, "onSuccess: 素材文件创建失败");
                    // Clearing the flag makes the next run request the file again before sending
                    // chunks.
                    uploadModle.setCreatMaterialFile(false);
                    uploadModle.setStartPot(startPos);
                    uploadModle.setState(2);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    countDownLatch.countDown();
                    progressListener.onInterrupted();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();

                Log.d(TAG, "onSuccess: 素材文件创建失败 ApiException ");
                uploadModle.setCreatMaterialFile(false);
                uploadModle.setStartPot(startPos);
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);

                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });
    }


    /**
     * 判断素材是否存在
     */
    public void isMaterialFile() {

        // Any error value other than 0 in the reply is read as the material being gone.
        String url = uploadBaseUrl + "&type=exists&guid=" + uploadModle.getGuid() + "#url_ignore";
        Log.d("TAG", "isMaterialFile: url: " + url);

        UpLoadApi.getInstance().isMaterialLive(url).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<UploadBaseBean>() {
            @Override
            protected void onSuccess(UploadBaseBean uploadBaseBean) {
                Log.d("TAG", "UploadBaseBean ： " + uploadBaseBean);
                if (uploadBaseBean.getError() == 0) {
                    Log.d(TAG, "onSuccess: 素材存在");
                    // The material's file is created first if an earlier create-file request failed.
                    if (uploadModle.isCreatMaterialFile()) {
                        upload();
                    } else {
                        createMaterialFile();
                    }
                } else {
                    Log.d(TAG, "onSuccess: 素材不存在");
                    // A new material has no file yet, so its file is created and chunks start at 0.
                    uploadModle.setCreatMaterialFile(false);
                    startPos = 0;
                    step = 0;
                    createMaterial();   // 素材不存在，先创建素材
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();

                Log.d(TAG, "onSuccess: 素材不存在  ApiException ");
                // A failed check keeps the guid and offset, so the next run repeats the same
                // check.
                uploadModle.setStartPot(startPos);
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);

                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });
    }

    /**
     * 素材上传
     */
    public void uploadMaterialFile(byte[] mstFileBinary) {
        // Offset and size tell the server where this chunk belongs. size is the length of the
        // bytes actually read, not block_size.
        String url = uploadBaseUrl + "&type=writefile&guid=" + uploadModle.getGuid() + "&filename=" + uploadModle.getMaterial_guid() + "." + uploadModle.getShowName().split("\\.")[uploadModle.getShowName().split("\\.").length - 1] + "&offset=" + startPos + "&size=" + mstFileBinary.length + "#url_ignore";
        Log.d("TAG", "uploadMaterialFile: url:  " + url);
        // The name is the guid, an underscore and the decimal step, e.g. "g1_3". The success
        // handler rebuilds the same path to delete this chunk file, so both expressions must stay
        // identical.
        File photofile = Utils.readBin2Image(mstFileBinary, context.getCacheDir().getAbsolutePath() + "/bolck/" + uploadModle.getGuid() + '_' + step);    //把分片转化成文件
        // The chunk goes up as a file part read from that cache path, not straight from the byte
        // array.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photofile);
        //multipart 参数名为 ParameterName_step
        MultipartBody.Part part = MultipartBody.Part.createFormData("ParameterName_" + step, uploadModle.getMaterial_guid() + "." + uploadModle.getShowName().split("\\.")[uploadModle.getShowName().split("\\.").length - 1], requestBody);
        UpLoadApi.getInstance().uploadMaterial(url, part).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<UploadBaseBean>() {
            @Override
            protected void onSuccess(UploadBaseBean uploadBaseBean) {
                if (uploadBaseBean.getError() == 0) {
                    Log.d(TAG, "onSuccess: 素材上传成功");
                    String path = context.getCacheDir().getAbsolutePath() + "/bolck/" + uploadModle.getGuid() + '_' + step;
                    delFile(path);
                    // Progress is computed before startPos advances and counts this chunk. With
                    // 10485760 bytes already sent, another 10485760 in this chunk and a
                    // 26214400-byte file, it gives 2097152000 / 26214400 = 80. The product stays
                    // in long arithmetic because startPos is a long.
                    progress = (int) ((startPos + mstFileBinary.length) * 100 / fileSize);
                    progressListener.onProgressChange(progress);
                    // startPos and step advance together, and the offset is saved before the next
                    // chunk is read, so an interruption resumes after the last accepted chunk.
                    startPos += mstFileBinary.length;
                    step++;
                    uploadModle.setStartPot(startPos);   //已经上传的长度
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    upload();
                } else {
                    Log.d(TAG, "onSuccess: 素材上传失败");
                    // The failed chunk's offset is saved unchanged, so that chunk is sent again on
                    // the next run; its cache file is not deleted on this path.
                    uploadModle.setStartPot(startPos);   //已经上传的长度
                    uploadModle.setState(2);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);

                    countDownLatch.countDown();
                    progressListener.onInterrupted();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();

                Log.d(TAG, "onSuccess: 素材上传失败  ApiException ");
                uploadModle.setStartPot(startPos);   //已经上传的长度
                uploadModle.setState(2);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);

                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });
    }

    /**
     * 完成上传
     */
    public void uploadMaterialFinish() {
        String url = uploadBaseUrl + "&type=close&guid=" + uploadModle.getGuid() + "#url_ignore";
        Log.d("TAG", "isExistFile: url: " + url);
        UpLoadApi.getInstance().uploadMaterialFinish(url, 120).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<UploadBaseBean>() {
            @Override
            protected void onSuccess(UploadBaseBean uploadBaseBean) {
                Log.d("TAG", "UploadBaseBean ： " + uploadBaseBean);
                if (uploadBaseBean.getError() == 0) {
                    // Reported only after the server accepts the close request.
                    progressListener.onProgressChange(100);
                    // The returned id becomes the media ID that materialLastUpload needs for every
                    // entry of the set.
                    uploadModle.setMediaID(uploadBaseBean.getId());
                    // State 5 must be stored before the group check just below, because that check
                    // reads the states back from the database.
                    uploadModle.setState(5);
                    uploadModle.setFirstloadSuce(true);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    Log.d("TAG", "UploadBaseBean ：完成创建成功");
                    if (checkUploadSameKeyMeaterialSuccess()) {  //相同key的素材是否全部初次上传成功
                        materialLastUpload();
                    } else {
                        // Other entries of the set are not yet in state 5, so this run stops here;
                        // the group is submitted by the run whose check finds every entry in state
                        // 5.
                        countDownLatch.countDown();
                        progressListener.onFinish();
                    }

                } else {
                    Log.d("TAG", "UploadBaseBean ：完成创建失败");
                    uploadModle.setStartPot(startPos);   //已经上传的长度
                    uploadModle.setState(2);
                    uploadModle.setFirstloadSuce(false);
                    MyDatabase.getDataBase().uploadDao().update(uploadModle);
                    countDownLatch.countDown();
                    progressListener.onInterrupted();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                e.printStackTrace();
                Log.d("TAG", "UploadBaseBean ：完成创建失败 ApiException");
                uploadModle.setStartPot(startPos);   //已经上传的长度
                uploadModle.setState(2);
                uploadModle.setFirstloadSuce(false);
                MyDatabase.getDataBase().uploadDao().update(uploadModle);
                countDownLatch.countDown();
                progressListener.onInterrupted();
            }
        });

    }

    /**
     * 判断在数据库中相同key的素材是否全部上传成功
     */
    public boolean checkUploadSameKeyMeaterialSuccess() {
        // Reads the set from the database rather than from memory, so the states stored for other
        // entries of the set count. An empty result leaves isAllDo true.
        boolean isAllDo = true;
        List<UploadModle> dbcheckList = MyDatabase.getDataBase().uploadDao().findByName(uploadModle.getSameSetKey());
        for (int i = 0; i < dbcheckList.size(); i++) {
            // 判断所有素材上传状态是否都是成功
            if (dbcheckList.get(i).getState() != 5) {
                isAllDo = false;
                break;
            }
        }
        return isAllDo;
    }

    /**
     * 完成素材上传，上传整个新闻
     */
    public void materialLastUpload() {
        // A model whose state already reads 7 ends the run without sending the set again.
        if (uploadModle.getState() == 7) {
            countDownLatch.countDown();
            progressListener.onFinish();
            return;
        }
        List<UploadModle> dbcheckList = MyDatabase.getDataBase().uploadDao().findByName(uploadModle.getSameSetKey());
        boolean isAllMediaID = true;
        for (int i = 0; i < dbcheckList.size(); i++) {
            // Every entry is marked 7 before anything is sent, and the media IDs are checked in
            // the same pass.
            dbcheckList.get(i).setState(7);
            MyDatabase.getDataBase().uploadDao().update(dbcheckList.get(i));//改变文件状态
            if (TextUtils.isEmpty(dbcheckList.get(i).getMediaID())) {
                isAllMediaID = false;
            }
        }

        // Sending needs at least one entry, each with a media ID. An empty set, such as a set key
        // with no stored rows, falls to the else branch and is reported as interrupted.
        if (isAllMediaID && !dbcheckList.isEmpty()) {
            // 开始提交上传之前先将所有的mediaID提交
            UploadEntity uploadEntity = new UploadEntity();
            // The helper's draft ID, not this model's, decides between updating a draft by ID and
            // posting new content with the title; -1 selects the new post. The same test picks the
            // endpoint below.
            if(ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().getDraftId() != -1){
                uploadEntity.setId(uploadModle.getDraftId());
            }else{
                uploadEntity.setText(uploadModle.getTitle());
            }
            List<String> images = new ArrayList<>();
            boolean isFindImageText = false;
            // Only a set of exactly two entries with different types, one image and one video,
            // pairs the image with the video as its cover. Any other mix puts every image's media
            // ID in the image list.
            if (dbcheckList.size() == 2 && !dbcheckList.get(0).getMimeType().equals(dbcheckList.get(1).getMimeType())) {
                isFindImageText = true;
            }
            UploadEntity.VideoBean videoBean = new UploadEntity.VideoBean();  //0表示图片 1 表示视频
            // With more than one video, each one overwrites the same videoBean, so the last video
            // in the list is the one sent.
            for (int i = 0; i < dbcheckList.size(); i++) {
                if (dbcheckList.get(i).getMimeType().equals("0")) {
                    if (isFindImageText) {
                        // 一张图片加一个视频时，图片作为视频封面
                        videoBean.setCover_id(dbcheckList.get(i).getMediaID());
                    } else {
                        images.add(dbcheckList.get(i).getMediaID());
                    }
                } else {
                    videoBean.setId(dbcheckList.get(i).getMediaID());
                    videoBean.setTitle(dbcheckList.get(i).getmFileName());
                    videoBean.setDuration(dbcheckList.get(i).getDuration());
                    videoBean.setWidth(dbcheckList.get(i).getWidth());
                    videoBean.setHeight(dbcheckList.get(i).getHeight());

                }
            }

            // The video bean is attached even when the set holds no video, in which case none of
            // its setters has been called.
            uploadEntity.setVideo(videoBean);
            uploadEntity.setImages(images);
            (ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().getDraftId() != -1
                    //草稿接口
                    ? UpLoadApi.getInstance().uploadDraftShows(uploadModle.getShowId(), setRequestBody(uploadEntity))
                    //正常流程提交
                    : UpLoadApi.getInstance().uploadShowsImageTexts(uploadModle.getShowId(), setRequestBody(uploadEntity)))
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        protected void onSuccess(String obj) {
                            ToastUtil.showToast(context, "上传成功");
                            // The set is reloaded so the success state lands on the current rows;
                            // state 1 and the time are written for every entry.
                            List<UploadModle> dbcheckList = MyDatabase.getDataBase().uploadDao().findByName(uploadModle.getSameSetKey());
                            for (int i = 0; i < dbcheckList.size(); i++) {
                                dbcheckList.get(i).setState(1);
                                dbcheckList.get(i).setUploadSuccessTime(System.currentTimeMillis());
                                MyDatabase.getDataBase().uploadDao().update(dbcheckList.get(i));
                            }
                            countDownLatch.countDown();
                            progressListener.onFinish();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            e.printStackTrace();
                            List<UploadModle> dbcheckList = MyDatabase.getDataBase().uploadDao().findByName(uploadModle.getSameSetKey());
                            for (int i = 0; i < dbcheckList.size(); i++) {
                                // On failure the set goes back to state 5 with its media IDs kept,
                                // so a later run reaches this submission again through the
                                // constructor's state-5 branch.
                                dbcheckList.get(i).setState(5);
                                dbcheckList.get(i).setUploadSuccessTime(System.currentTimeMillis());
                                MyDatabase.getDataBase().uploadDao().update(dbcheckList.get(i));
                            }
                            countDownLatch.countDown();
                            progressListener.onInterrupted();
                        }
                    });
        } else {
            // The group cannot be sent: entries with a media ID go back to state 5 and those
            // without one to state 2, so a later run takes their upload up again.
            for (int i = 0; i < dbcheckList.size(); i++) {
                dbcheckList.get(i).setState(TextUtils.isEmpty(dbcheckList.get(i).getMediaID()) ? 2 : 5);
                MyDatabase.getDataBase().uploadDao().update(dbcheckList.get(i));
            }
            countDownLatch.countDown();
            progressListener.onInterrupted();
        }
    }

    /**
     * Serialises the entity with a new Gson instance and wraps it as a UTF-8 JSON request body.
     */
    protected RequestBody setRequestBody(UploadEntity userForm) {
        String json = new Gson().toJson(userForm);
        Log.d("TAG", "参数：" + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }


    //删除文件
    public void delFile(String filePath) {
        try {
            File myDelFile = new File(filePath);
            // File.delete signals a missing file or a failed delete by returning false, which is
            // ignored here; the catch only sees exceptions the call throws.
            myDelFile.delete();
        } catch (Exception e) {
            System.out.println("删除文件操作出错");
            e.printStackTrace();
        }
    }
}
