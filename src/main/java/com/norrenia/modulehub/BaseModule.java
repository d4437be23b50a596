package com.norrenia.modulehub;

/**
 * A feature module: created by {@link ModulizedApplication} when its class is registered and
 * present, it registers its services in the {@link ModuleContext}.
 */
public abstract class BaseModule {
    public abstract void onCreate(ModuleContext context);
}
