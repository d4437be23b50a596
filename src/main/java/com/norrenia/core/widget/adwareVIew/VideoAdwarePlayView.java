/*
 * Plays a list of media items one after another in a VideoView, keeping the list and the current
 * index as shared state that start, the completion and error callbacks and the tap handlers all
 * read. start picks the first index and calls play, which loads that item; each completion moves
 * to the next item until the last, where the completion listener fires instead. Ad items are also
 * skipped forward on error, and taps on them are reported rather than pausing. The pause and
 * script ads are image overlays set separately, and release clears them together with the list.
 */
package com.norrenia.core.widget.adwareVIew;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.norrenia.core.R;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.videoijkplayer.customUtil.CustomErrorInfo;
import com.norrenia.videoijkplayer.media.MediaItem;

import java.util.List;

/**
 * A video player that plays a list of items in order (header film ads, then the content), shows
 * a pause ad while the content is paused and a script ad over it, and reports taps on ads.
 * A tap on the content pauses or resumes it.
 */
public class VideoAdwarePlayView extends FrameLayout {
    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(CustomErrorInfo error);
    }

    public interface OnAdwareListener {
        /**
         * type: the ad's place, 1 header film, 2 pause image, 3 script image.
         */
        void onAdClick(MediaItem item, int type);
    }

    /**
     * The controls over the picture: the loading indicator and the sound indicator.
     */
    public static class Controller extends LinearLayout {
        private final ProgressBar progressBar;
        private final ImageView voice;

        Controller(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            voice = new ImageView(context);
            addView(progressBar);
            addView(voice);
        }

        public void showProgressBar(boolean show) {
            progressBar.setVisibility(show ? VISIBLE : GONE);
        }

        public void setVoiceUI(boolean soundOn) {
            voice.setImageResource(soundOn ? R.drawable.tv_voice_on : R.drawable.tv_voice_off);
        }
    }

    private final VideoView mVideoView;
    private final Controller controller;
    private final ImageView pauseImage;
    private final ImageView scriptImage;
    private List<MediaItem> items;
    /**
     * Position in items of the item being played; start sets it and the completion and error
     * callbacks advance it, never past the last index.
     */
    private int index;
    /**
     * Read at tap time, so a pause ad set after start still shows on the next pause.
     */
    private MediaItem pauseAd;
    /**
     * Read when play loads an item, so a script ad set after start shows only from the next item
     * on.
     */
    private MediaItem scriptAd;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnAdwareListener adwareListener;

    public VideoAdwarePlayView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new Controller(context);
        addView(controller, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pauseImage = new ImageView(context);
        addView(pauseImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scriptImage = new ImageView(context);
        addView(scriptImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        pauseImage.setVisibility(GONE);
        scriptImage.setVisibility(GONE);
        // Clickable overlays take their own taps, so a tap on an ad image reports that ad instead
        // of reaching onPictureTap.
        pauseImage.setOnClickListener(v -> onAdTap(pauseAd));
        scriptImage.setOnClickListener(v -> onAdTap(scriptAd));
        setOnClickListener(v -> onPictureTap());
        mVideoView.setOnPreparedListener(mp -> {
            controller.showProgressBar(false);
            // The prepared listener hears only of non-ad items, so a caller is not told each time
            // an ad film is ready.
            if (!current().isAdware() && preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            // With items [ad, ad, content], completion of index 0 plays index 1, then index 2;
            // completion of index 2 (size − 1) calls the completion listener.
            if (items != null && index < items.size() - 1) {
                index++;
                play();
            } else if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            controller.showProgressBar(false);
            // A failed ad film gives way to the next item.
            if (current().isAdware() && index < items.size() - 1) {
                index++;
                play();
            } else if (errorListener != null) {
                errorListener.onError(new CustomErrorInfo(what, extra));
            }
            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
    }

    /**
     * Plays the items in order from the first one, or from {@code from} when given.
     */
    public void start(List<MediaItem> items, boolean autoStart, MediaItem from) {
        this.items = items;
        // An item not in the list gives indexOf −1, which Math.max turns into 0, the first item.
        index = from == null ? 0 : Math.max(0, items.indexOf(from));
        play();
        // Without autoStart the item is still set up and started by play, then paused at once.
        if (!autoStart) {
            mVideoView.pause();
        }
    }

    private void play() {
        MediaItem item = current();
        controller.showProgressBar(true);
        // A pause ad left from the previous item is hidden; the script ad shows only over non-ad
        // items.
        pauseImage.setVisibility(GONE);
        showAd(scriptImage, item.isAdware() ? null : scriptAd);
        mVideoView.setVideoPath(item.getUrl());
        mVideoView.start();
    }

    private MediaItem current() {
        return items.get(index);
    }

    private void onPictureTap() {
        if (items == null) {
            return;
        }
        // While an ad item plays, a tap on the picture reports that ad and does not pause it.
        if (current().isAdware()) {
            onAdTap(current());
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
            showAd(pauseImage, pauseAd);
        } else {
            pauseImage.setVisibility(GONE);
            mVideoView.start();
        }
    }

    private void onAdTap(MediaItem ad) {
        if (ad != null && adwareListener != null) {
            adwareListener.onAdClick(ad, ad.getAdType());
        }
    }

    private void showAd(ImageView view, MediaItem ad) {
        view.setVisibility(ad == null ? GONE : VISIBLE);
        if (ad != null) {
            ImageManager.getImageLoader().loadImage(view, ad.getUrl());
        }
    }

    public void stop() {
        mVideoView.stopPlayback();
    }

    /**
     * Drops the items and the ads; the player is ready for the next start.
     */
    public void release() {
        // Nulling items makes picture taps do nothing until the next start; playback itself is
        // left to stop.
        items = null;
        pauseAd = null;
        scriptAd = null;
        pauseImage.setVisibility(GONE);
        scriptImage.setVisibility(GONE);
    }

    public void setPauseImagePath(MediaItem ad) {
        pauseAd = ad;
    }

    public void setScriptImagePath(MediaItem ad) {
        scriptAd = ad;
    }

    public VideoView getmVideoView() {
        return mVideoView;
    }

    public Controller getCustomContoller() {
        return controller;
    }

    public void setPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnAdwareListener(OnAdwareListener listener) {
        adwareListener = listener;
    }
}
