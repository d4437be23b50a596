package com.norrenia.serviceaccounts.module;

import com.norrenia.modulecommon.router.IServiceAccountRouter;
import com.norrenia.modulehub.BaseModule;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.serviceaccounts.ui.ServiceAccountFocusFragment;

/**
 * The service-account module: its router hands out the page of followed service accounts.
 */
public class ServiceAccountModule extends BaseModule {
    @Override
    public void onCreate(ModuleContext context) {
        context.registerService(IServiceAccountRouter.class, ServiceAccountFocusFragment::new);
    }
}
