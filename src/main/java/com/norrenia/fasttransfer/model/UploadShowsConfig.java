package com.norrenia.fasttransfer.model;

/**
 * Upload settings: the picture and video quality lists (each a JSON array string) and the video
 * duration limits in seconds.
 */
public class UploadShowsConfig {
    private String client_upload_picture_config;
    private String client_upload_video_config;
    private int client_upload_video_duration_min;
    private int client_upload_video_duration_max;

    public String getClient_upload_picture_config() {
        return client_upload_picture_config;
    }

    public String getClient_upload_video_config() {
        return client_upload_video_config;
    }

    public int getClient_upload_video_duration_min() {
        return client_upload_video_duration_min;
    }

    public int getClient_upload_video_duration_max() {
        return client_upload_video_duration_max;
    }
}
