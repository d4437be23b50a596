package com.norrenia.modulecommon.router;

import android.content.Intent;

/**
 * The home module's service: the floating radio player over the main screen.
 */
public interface IHomeRouter {
    void showInnerRadioView(Intent intent);

    void dismissInnerRadioView();

    boolean isMainTabFloatViewPlaying();

    long getAudioPlayingId();
}
