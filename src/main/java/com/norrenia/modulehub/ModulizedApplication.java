/*
 * Starts the app's modules when the application starts. Subclasses first set up in
 * beforeModuleContext, then list module class names in registerModules, and each listed class
 * found at runtime is instantiated and given the shared ModuleContext, in list order. A missing
 * class is logged and skipped; a class that exists but cannot be instantiated stops startup with
 * an IllegalStateException.
 */
package com.norrenia.modulehub;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * An application made of modules: it runs {@link #beforeModuleContext()}, then
 * {@link #registerModules()}, then creates each registered module whose class is in the build.
 */
public abstract class ModulizedApplication extends Application {
    private final List<String> moduleNames = new ArrayList<>();

    protected abstract void beforeModuleContext();

    protected abstract void registerModules();

    protected void registerModule(String className) {
        moduleNames.add(className);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        beforeModuleContext();
        registerModules();
        for (String name : moduleNames) {
            Class<?> moduleClass;
            try {
                // Names must be fully qualified; the cast below needs each class to extend
                // BaseModule and to have an accessible no-arg constructor.
                moduleClass = Class.forName(name);
            } catch (ClassNotFoundException e) {
                Log.i("ModulizedApplication", "module not in this build: " + name);
                continue;
            }
            try {
                ((BaseModule) moduleClass.newInstance()).onCreate(ModuleContext.getInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
        }
    }
}
