/*
 * Looks up image and video details (display name, path, duration, width, height) for an absolute
 * path. It tries the MediaStore external tables first and reads the file itself when no row
 * matches or the query throws. Missing sizes are filled in step by step: from MediaStore columns,
 * then for videos from the resolution text, then by decoding the image header or reading the
 * video's metadata. The class also grabs a video frame at a time given in milliseconds, writes a
 * bitmap as a JPEG to the app's cache folder, trims a path to its last segment and deletes files.
 */
package com.norrenia.fasttransfer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.fasttransfer.model.MediaInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtil {

    /**
     * 获取本地图片信息
     * @param context
     * @param path 图片的路径，这个路径是图片的绝对路径
     * @return info 返回 图片的信息
     */
    public static MediaInfo queryLocalImage(Context context, String path) {
        // Any exception while querying or reading rows falls through to the file-based lookup at
        // the end, as does a null cursor or one with no rows.
        try {
            //先获取一个ContentResolver
            ContentResolver resolver = context.getContentResolver();
            //查询的是哪个数据库
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            //要查询的列
            String[] proj={
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.ORIENTATION
            };
            //查询条件
            String selection=MediaStore.Images.Media.DATA + " = ? ";
            //查询条件有几个占位符就有几个条件参数，没有占位符可以不写
            String[] selectionArgs={path};
            //查询排序
            String sortOrder=null;
            //查询出来的是该表的指针
            Cursor cursor=resolver.query(contentUri,proj,selection,selectionArgs,sortOrder);
            // The path must equal the stored DATA path. When several rows match, only the first is
            // used.
            if (cursor!=null&&cursor.getCount()>0){

                int pathIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);  //获取图片路径的指针的index
                int displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                cursor.moveToFirst();
                String fileName = cursor.getString(pathIndex); // 媒体的路径

                // A column missing from the cursor (index -1) gives an empty name or a 0 side
                // instead of throwing; a 0 side then triggers the header decode below.
                String name = displayNameIndex == -1 ? "" : cursor.getString(displayNameIndex);
                int width = widthIndex == -1 ? 0 : cursor.getInt(widthIndex);
                int height = heightIndex == -1 ? 0 : cursor.getInt(heightIndex);

                if(width == 0 || height == 0) {
                    Size size = getLocalImageSize(fileName);
                    if(size != null) {
                        width = size.getWidth();
                        height = size.getHeight();
                    }
                }
                /**接下来，释放资源**/
                cursor.close();
                // Images carry no duration, so 0 is passed; the name comes from DISPLAY_NAME while
                // the path is the stored DATA value.
                return new MediaInfo(name, fileName, 0, width, height);
            }
            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the query returned no row or a null cursor, or when it threw; it can still
        // return null if the file does not exist.
        return queryImageFromFile(path);
    }

    /**
     * 根据路径获取图片
     * @param path
     * @return
     */
    private static MediaInfo queryImageFromFile(String path) {
        try {
            File file = new File(path);
            // A missing file yields null, which callers of queryLocalImage then receive too.
            if (!file.exists()) {
                return null;
            }
            String name = file.getName();
            // getLocalImageSize gives 0x0 for a file it cannot decode, so the result then holds 0
            // sides rather than failing.
            Size size = getLocalImageSize(path);
            int width = 0;
            int height = 0;
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
            return new MediaInfo(name, path, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取图片大小
     * @param filePath
     * @return  图片size
     */
    public static Size getLocalImageSize(String filePath) {
        // This never returns null: it starts at 0x0. With inJustDecodeBounds, only the header is
        // read and no pixel memory is allocated. A file BitmapFactory cannot read gives -1 sides,
        // so it keeps 0x0.
        Size size = new Size(0, 0);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int height = options.outHeight;
            int width = options.outWidth;
            if (width > 0 && height > 0) {
                size = new Size(width, height);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 查询本地视频信息
     * @param context
     * @param path 视频的路径，这个路径是视频的绝对路径
     * @return 返回视频的信息
     */
    public static MediaInfo queryLocalVideo(Context context, String path) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String []{
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DURATION,
                            MediaStore.Video.VideoColumns.WIDTH,
                            MediaStore.Video.VideoColumns.HEIGHT,
                            MediaStore.Video.VideoColumns.RESOLUTION
                    },
                    MediaStore.Video.Media.DATA + " = ? ",
                    new String[] {path},
                    null);
            // As with images, only the first matching row is read; a null cursor or no row goes to
            // queryVideoFromFile.
            if (cursor != null && cursor.getCount() > 0) {

                int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int displayNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int widthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
                int resolutionIndex = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

                cursor.moveToFirst();
                String fileName = cursor.getString(pathIndex);
                // DURATION is read as an int in milliseconds; a missing column gives 0.
                int duration = durationIndex == -1 ? 0 : cursor.getInt(durationIndex);
                String name = displayNameIndex == -1 ? "" : cursor.getString(displayNameIndex);
                int width = widthIndex == -1 ? 0 : cursor.getInt(widthIndex);
                int height = heightIndex == -1 ? 0 : cursor.getInt(heightIndex);

                if(width == 0 || height == 0) {
                    if(resolutionIndex != -1) {
                        String resolution = cursor.getString(resolutionIndex);
                        try {
                            // The first run of non-digits becomes the separator, so "1920x1080"
                            // gives "x" and splits into 1920 and 1080. Text that does not split
                            // into exactly two parts leaves the sizes at 0. A part that is not a
                            // number throws, and that is only logged.
                            String regEx = "(\\D+)";
                            Pattern pattern = Pattern.compile(regEx);
                            Matcher matcher = pattern.matcher(resolution);
                            if(matcher != null && matcher.find() && matcher.groupCount()== 1) {
                                String separator = matcher.group();
                                String []resolutionSplits = resolution.split(separator);
                                if(resolutionSplits.length == 2) {
                                    width = Integer.parseInt(resolutionSplits[0]);
                                    height = Integer.parseInt(resolutionSplits[1]);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // If the resolution text did not help, the file's own metadata is read;
                // getLocalVideoSize can return null, hence the check.
                if(width == 0 || height == 0) {
                    Size size = getLocalVideoSize(fileName);
                    if(size != null) {
                        width = size.getWidth();
                        height = size.getHeight();
                    }
                }

                /**接下来，释放资源**/
                cursor.close();
                return new MediaInfo(name, fileName, duration, width, height);
            }
            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached for a null cursor, no matching row, or a thrown query; it returns null when the
        // file does not exist.
        return queryVideoFromFile(path);
    }


    /**
     * 根据路径获取视频
     * @param path
     * @return
     */
    private static MediaInfo queryVideoFromFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            String name = file.getName();
            Size size = MediaUtil.getLocalVideoSize(path);
            int width = 0;
            int height = 0;
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }

            // Duration stays 0 when the metadata has none or the source cannot be opened; the long
            // value is narrowed to int for MediaInfo.
            long duration = 0;
            MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
            try {
                metaRetriver.setDataSource(path);
                String durationText = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationText != null) {
                    duration = Long.parseLong(durationText);
                }
            } catch (Exception e) {
                // 读取时长失败时时长保持为0
            } finally {
                // Released in finally so the retriever is freed even when setDataSource or parsing
                // throws.
                metaRetriver.release();
            }

            return new MediaInfo(name, path, (int) duration, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取视频大小
     * @param filePath
     * @return  返回视频的size
     */
    public static Size getLocalVideoSize(String filePath) {
        // Returns null, not 0x0, when the file cannot be opened or either dimension is missing. In
        // that case extractMetadata gives null, parseInt throws, and the inner catch logs it.
        Size size = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);

                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                int width = Integer.parseInt(widthStr);

                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int height = Integer.parseInt(heightStr);

                size = new Size(width, height);
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                retriever.release();
            }
        }catch (Exception e) {
            // This outer catch only sees failures from creating or releasing the retriever;
            // sneakyThrow rethrows them unchanged without a checked-exception declaration.
            throw sneakyThrow(e);
        }
        return size;
    }

    /**
     * 根据时间获取视频帧
     * @param filePath
     * @param frameTime
     * @return
     */
    public static Bitmap decodeFrame(String filePath, long frameTime){
        // frameTime is in milliseconds, but getFrameAtTime takes microseconds. So 3000 becomes
        // 3,000,000, the frame at 3 s. OPTION_CLOSEST picks the nearest frame rather than only a
        // sync frame. Returns null when no frame can be taken.
        // A file that cannot be opened also gives null. The retriever is released in every case.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);

            Bitmap bitmap =  mmr.getFrameAtTime(frameTime * 1000 , MediaMetadataRetriever.OPTION_CLOSEST);//1000*3000=3秒的画面
            if(bitmap == null){
                return null;
            }
            return bitmap;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            try {
                mmr.release();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Writes bmp as a JPEG at quality 100 into ImageTextFastPassInitHelper.CAMERA_CACHE_FILE,
     * creating that folder first when it is absent. The file is named cover_ plus the current
     * epoch milliseconds, e.g. cover_1700000000000.jpg. After writing, it broadcasts a media scan
     * for the file and returns its absolute path; if the file cannot be opened or written it
     * returns an empty string instead.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = ImageTextFastPassInitHelper.CAMERA_CACHE_FILE;
        if (!appDir.exists()) {
            Log.e("TAG", "去创建文件夹");
            appDir.mkdirs();
        }


        long millions = System.currentTimeMillis();

        String fileName = "cover_" + millions + ".jpg";

        File file = new File(appDir, fileName);
        try {
            Log.e("TAG", "开始保存图片");
            // try-with-resources closes the stream before the scan broadcast, so the scanner sees
            // the whole file.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Log.e("TAG", "图片保存成功:" + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("TAG", "保存图片失败:" + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "保存图片失败:" + e.toString());
        }
        return "";
    }


    /**
     * Returns the text after the last "/", extension included, and only when the string holds both
     * a "/" and a "."; e.g. "/sdcard/a/b.jpg" gives "b.jpg", while "b.jpg" and "/sdcard/a/b" give
     * "".
     */
    public static String getFileName(String pathAndName){
        int start=pathAndName.lastIndexOf("/");
        int end=pathAndName.lastIndexOf(".");
        if(start!=-1 && end!=-1){
            return pathAndName.substring(start+1);
        }else{
            return "";
        }
    }

    /**
     * The boolean from File.delete() is not used, so callers get no sign whether the file was
     * removed; only thrown exceptions are logged.
     */
    public  static void deleteFile(String filePath) {

            try {
                File myFile=new File(filePath);
                myFile.delete();

            } catch(Exception e) {
                System.out.println("删除文件操作出错");
                e.printStackTrace();
            }
    }

    /**
     * 不声明受检异常而原样抛出（release() 可能抛出 IOException）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // as is; the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
