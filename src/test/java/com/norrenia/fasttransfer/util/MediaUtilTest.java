/*
 * Tests MediaUtil's lookups of local images and videos, its gallery save, file-name and delete
 * helpers, and its frame grab. Image and video facts come from the media store when it has a row,
 * or from the file itself otherwise; writePng makes real PNGs in the cache dir for the file path.
 * One test answers store queries with MediaStoreRows, and frame grabbing runs on Robolectric's
 * shadow retriever, with CountingRetriever counting releases. MediaStoreRows.args and
 * CountingRetriever.released are static, so they keep their values across tests unless reset.
 */
package com.norrenia.fasttransfer.util;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.fasttransfer.model.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A blank ARGB bitmap compressed as PNG, so the file's header decodes to exactly w by h.
     */
    private String writePng(String name, int w, int h) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void imageInfoFromTheFileWhenTheMediaStoreHasNoRow() throws Exception {
        String path = writePng("photo.png", 40, 30);
        // No provider is registered in this test, so the name comes from the path and the 40 by 30
        // size from the PNG header.
        MediaInfo info = MediaUtil.queryLocalImage(context, path);
        assertEquals("photo.png", info.getName());
        assertEquals(path, info.getPath());
        assertEquals(40, info.getWidth());
        assertEquals(30, info.getHeight());
        // A path with no file gives null rather than an empty info.
        assertNull(MediaUtil.queryLocalImage(context, path + ".gone"));
    }

    /** A media store whose rows know no width or height. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * The selection arguments of the latest query, so a test can see what MediaUtil searched
         * by.
         */
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            args = selectionArgs;
            MatrixCursor c = new MatrixCursor(projection);
            // Video and image queries are told apart only by the uri's text.
            boolean video = uri.toString().contains("video");
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    // DATA echoes the first selection argument, so the row claims whatever path
                    // was queried.
                    case MediaStore.MediaColumns.DATA: row[i] = selectionArgs[0]; break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = video ? "clip.mp4" : "stored.png"; break;
                    // Only duration and resolution get values; every other requested column, width
                    // and height among them, is 0.
                    case MediaStore.Video.VideoColumns.DURATION: row[i] = 4000; break;
                    case MediaStore.Video.VideoColumns.RESOLUTION: row[i] = "1920x1080"; break;
                    default: row[i] = 0;
                }
            }
            c.addRow(row);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void mediaStoreRowsWithoutSizeFallBackToResolutionAndFileHeader() throws Exception {
        // Registered under the media store authority, so MediaUtil's content queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        MediaInfo video = MediaUtil.queryLocalVideo(context, "/sdcard/clip.mp4");
        // The query selects by the file path as its only argument.
        assertArrayEquals(new String[]{"/sdcard/clip.mp4"}, MediaStoreRows.args);
        assertEquals("clip.mp4", video.getName());
        assertEquals(4000, video.getDuration());
        // With width and height at 0, the size is split from the resolution text 1920x1080 into
        // 1920 by 1080.
        assertEquals(1920, video.getWidth());
        assertEquals(1080, video.getHeight());

        String path = writePng("stored.png", 12, 34);
        MediaInfo image = MediaUtil.queryLocalImage(context, path);
        assertEquals("stored.png", image.getName());
        // The image row also has zero size and no resolution, so 12 by 34 can only come from the
        // file's own header.
        assertEquals(12, image.getWidth());
        assertEquals(34, image.getHeight());
    }

    @Test
    public void savesABitmapItCanReadBackAndDeletes() {
        String path = MediaUtil.saveImageToGallery(context, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        File file = new File(path);
        // The saved file lands directly in CAMERA_CACHE_FILE.
        assertEquals(ImageTextFastPassInitHelper.CAMERA_CACHE_FILE, file.getParentFile());
        Bitmap back = BitmapFactory.decodeFile(path);
        assertEquals(20, back.getWidth());
        assertEquals(10, back.getHeight());
        // getFileName gives the text after the last slash, and an empty string for a path with no
        // slash.
        assertEquals(file.getName(), MediaUtil.getFileName(path));
        assertTrue(file.getName().startsWith("cover_") && file.getName().endsWith(".jpg"));
        assertEquals("", MediaUtil.getFileName("no_slash.jpg"));
        MediaUtil.deleteFile(path);
        assertFalse(file.exists());
    }

    /** Counts the retrievers released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static so the count outlives each shadow instance; the test zeroes it first.
         */
        static int released;

        @Implementation
        protected void release() { released++; }
    }

    @Test
    @Config(shadows = CountingRetriever.class)
    public void decodeFrameReleasesTheRetriever() {
        CountingRetriever.released = 0;
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // Frames are keyed in microseconds, so the 3000 ms asked for below must map to 3000000.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/clip.mp4", 3000000L, frame);
        assertEquals(8, MediaUtil.decodeFrame("/sdcard/clip.mp4", 3000).getWidth());
        // One decode must release its retriever exactly once.
        assertEquals(1, CountingRetriever.released);
    }

    @Test
    public void decodeFrameGivesNullForAMissingFile() {
        // Setting this path as data source throws, as for a missing file, and decodeFrame turns
        // that into null.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/gone.mp4"), new IllegalArgumentException());
        assertNull(MediaUtil.decodeFrame("/sdcard/gone.mp4", 0));
    }
}
