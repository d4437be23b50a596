package com.norrenia.core.base.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.widget.adwareVIew.VideoAdwarePlayView;

/**
 * An activity that owns one video player, which its pages borrow and place in their own views.
 */
public abstract class AbsVideoScreenSwitchActivity extends AppCompatActivity {
    private VideoAdwarePlayView videoPlayer;

    public VideoAdwarePlayView getVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoAdwarePlayView(this);
        }
        return videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
    }
}
