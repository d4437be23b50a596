package com.norrenia.home;

/**
 * Holds the app's main activity class: whoever (re)starts the app opens it.
 */
public class MainTabWrapper {
    private static final MainTabWrapper INSTANCE = new MainTabWrapper();
    private Class<?> mainClass;

    public static MainTabWrapper getInstance() {
        return INSTANCE;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    public Class<?> getMainClass() {
        return mainClass;
    }
}
