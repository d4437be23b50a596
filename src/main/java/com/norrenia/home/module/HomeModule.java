package com.norrenia.home.module;

import com.norrenia.modulecommon.router.IHomeRouter;
import com.norrenia.modulehub.BaseModule;
import com.norrenia.modulehub.ModuleContext;

/**
 * The home module: serves the floating radio player over the main screen as the home router.
 */
public class HomeModule extends BaseModule {
    @Override
    public void onCreate(ModuleContext context) {
        context.registerService(IHomeRouter.class, new HomeRouter());
    }
}
