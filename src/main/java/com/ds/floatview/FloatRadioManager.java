/*
 * Keeps one floating player view over whichever activity is resumed and plays one entry of a list
 * at a time with a single MediaPlayer. show picks the entry and creates the view on first use, the
 * view's buttons toggle, skip and close, and the lifecycle callbacks registered by init move the
 * view along. State is shared in the one instance: floatView being null means hidden, and player
 * being non-null means playing or preparing.
 */
package com.ds.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.app.R;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.img.ImageManager;
import com.norrenia.core.model.FloatViewEntity;
import com.norrenia.core.rx.RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating radio player: one small view over the resumed activity that plays an entry of its
 * list with Android's MediaPlayer. Its close button posts ACTION_AUDIO_CLOSE and its next button
 * posts ACTION_AUDIO_CHECK on the RxBus.
 */
public class FloatRadioManager implements Application.ActivityLifecycleCallbacks {
    public static final String ACTION_AUDIO_CLOSE = "com.norrenia.lscms.app.util.ACTION_AUDIO_CLOSE";
    public static final String ACTION_AUDIO_CHECK = "com.norrenia.lscms.app.util.ACTION_AUDIO_CHECK";
    /**
     * Created eagerly; calling init more than once registers the lifecycle callbacks again, so
     * each event would be handled twice.
     */
    private static final FloatRadioManager INSTANCE = new FloatRadioManager();
    /**
     * Holds the list passed to show as given; index points into it and is kept in range by show
     * and by the next button's wrap-around.
     */
    private List<FloatViewEntity> entities = new ArrayList<>();
    private int index;
    private MediaPlayer player;
    private View floatView;
    /**
     * The activity the view was last attached to, so resuming that same activity does not attach
     * it again.
     */
    private Activity host;

    public static FloatRadioManager getInstance() {
        return INSTANCE;
    }

    void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Shows the list over the top activity with the entry of audioId selected (the first when
     * none has it) and plays it when autoPlay is set.
     */
    public void show(List<FloatViewEntity> list, long audioId, boolean autoPlay) {
        // A null or empty list is ignored, leaving any shown view and playback as they were.
        if (list == null || list.isEmpty()) return;
        entities = list;
        index = 0;
        // The last entry with audioId wins: with ids 5, 7, 9 and audioId 7, index is 1; with
        // audioId 4 it stays 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == audioId) index = i;
        }
        // Only the first show after a dismiss creates the view; if there is no top activity yet,
        // the next onActivityResumed attaches it because host is still null.
        if (floatView == null) {
            floatView = createView();
            attach(CoreApp.getInstance().getTopActivity());
        }
        if (autoPlay) {
            play();
        } else {
            // Without autoPlay any running playback stops and the new entry is shown paused.
            release();
            bind();
        }
    }

    /** Stops playback and removes the view. */
    public void dismiss() {
        release();
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
        host = null;
    }

    /** True while the view is shown and its player is playing or preparing to. */
    public boolean isPlaying() {
        return floatView != null && player != null;
    }

    /** The id of the entry shown, 0 when the view is not. */
    public long getPlayingId() {
        return floatView == null ? 0 : entities.get(index).getId();
    }

    /**
     * Releases first so at most one MediaPlayer exists; start waits for the async prepare, and
     * completion or error return to the stopped state. The error listener returns true, so the
     * completion listener is not called as well.
     */
    private void play() {
        release();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            release();
            bind();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            bind();
            return true;
        });
        try {
            player.setDataSource(entities.get(index).getAudioUrl());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            release();
        }
        bind();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private View createView() {
        View view = LayoutInflater.from(CoreApp.getInstance().getApplication()).inflate(R.layout.float_radio_view, null);
        // Stopping releases the player instead of pausing it, so the next tap restarts the entry
        // from its beginning.
        view.findViewById(R.id.float_radio_play).setOnClickListener(v -> {
            if (player != null) {
                release();
                bind();
            } else {
                play();
            }
        });
        view.findViewById(R.id.float_radio_next).setOnClickListener(v -> {
            // Wraps after the last entry: with three entries index 2 becomes 0. It plays whether
            // or not the previous entry was playing.
            index = (index + 1) % entities.size();
            play();
            RxBus.getInstance().post(new Intent(ACTION_AUDIO_CHECK));
        });
        view.findViewById(R.id.float_radio_close).setOnClickListener(v -> {
            dismiss();
            RxBus.getInstance().post(new Intent(ACTION_AUDIO_CLOSE));
        });
        return view;
    }

    private void attach(Activity activity) {
        if (activity == null) return;
        // A view can have only one parent, so it is taken off the previous activity's content
        // first.
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        host = activity;
    }

    /**
     * Does nothing while hidden. The thumbnail is only reloaded when the entry has a URL, so an
     * entry without one keeps the previous image.
     */
    private void bind() {
        if (floatView == null) return;
        FloatViewEntity entity = entities.get(index);
        ((TextView) floatView.findViewById(R.id.float_radio_title)).setText(entity.getTitle());
        ImageView thumb = floatView.findViewById(R.id.float_radio_thumb);
        if (!TextUtils.isEmpty(entity.getThumbUrl())) {
            ImageManager.getImageLoader().loadImage(thumb, entity.getThumbUrl());
        }
        ((ImageView) floatView.findViewById(R.id.float_radio_play))
                .setImageResource(player != null ? R.drawable.radio_pause : R.drawable.radio_play);
    }

    /** The view moves along to each activity the user comes to. */
    @Override
    public void onActivityResumed(Activity activity) {
        if (floatView != null && host != activity) attach(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference to a destroyed host; the view stays in that hierarchy until the next
        // resumed activity takes it.
        if (activity == host) host = null;
    }
}
