package com.norrenia.fasttransfer.model;

/**
 * A local image or video: display name, path, duration (ms, 0 for images) and size in pixels.
 */
public class MediaInfo {
    private final String name;
    private final String path;
    private final int duration;
    private final int width;
    private final int height;

    public MediaInfo(String name, String path, int duration, int width, int height) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
