package com.norrenia.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrenia.videoijkplayer.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class Util {
    public static int dp2px(Context context, float dp) {
        return PixelUtil.dp2px(context, dp);
    }

    /**
     * The height of the system navigation bar, 0 when the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The header film ads that have a film, in order, marked as ads of place 1.
     */
    public static List<MediaItem> parseAdwareFilm(List<MediaItem> ads) {
        List<MediaItem> films = new ArrayList<>();
        if (ads != null) {
            for (MediaItem ad : ads) {
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    ad.setAdware(true);
                    ad.setAdType(1);
                    films.add(ad);
                }
            }
        }
        return films;
    }

    /**
     * The first image ad that has an image, marked as a pause (place 2) or script (place 3) ad;
     * null when there is none.
     */
    public static MediaItem parseAdwareImage(List<MediaItem> ads, boolean pause) {
        if (ads != null) {
            for (MediaItem ad : ads) {
                if (!TextUtils.isEmpty(ad.getUrl())) {
                    ad.setAdware(true);
                    ad.setAdType(pause ? 2 : 3);
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Loads the image at url, showing placeholder (may be null) until it is there and errorRes
     * when it cannot be loaded.
     */
    public static void LoadImageErrorUrl(ImageView imageView, String url, Drawable placeholder, int errorRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(errorRes).into(imageView);
    }
}
