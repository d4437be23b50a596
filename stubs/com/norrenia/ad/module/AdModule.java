package com.norrenia.ad.module;

import android.util.Log;

import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulehub.BaseModule;
import com.norrenia.modulehub.ModuleContext;

/**
 * Stand-in for the ad module: its IAdService records each ad tap in the log (tag "AdModule").
 */
public class AdModule extends BaseModule {
    @Override
    public void onCreate(ModuleContext context) {
        context.registerService(IAdService.class, (id, adId, style) ->
                Log.i("AdModule", "click id=" + id + " adId=" + adId + " style=" + style));
    }
}
