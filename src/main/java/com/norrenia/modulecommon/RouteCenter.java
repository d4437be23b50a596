package com.norrenia.modulecommon;

import com.norrenia.modulecommon.router.IHomeRouter;
import com.norrenia.modulecommon.router.IServiceAccountRouter;
import com.norrenia.modulehub.ModuleContext;

/**
 * The modules' routers, as registered in the {@link ModuleContext}; null when a module is absent.
 */
public class RouteCenter {
    public static IHomeRouter homeRouter() {
        return ModuleContext.getInstance().getServiceInstanceByType(IHomeRouter.class);
    }

    public static IServiceAccountRouter serviceAccountRouter() {
        return ModuleContext.getInstance().getServiceInstanceByType(IServiceAccountRouter.class);
    }
}
