/*
 * Holds, in one serializable object, a separate list for each kind of content component: videos,
 * audios, lives, single pictures, picture sets, users, general content entries, shows, files and
 * specials. Every field starts as null and is only set through its setter. Getters return the
 * stored list itself and setters keep the caller's list, so changes made through either side are
 * shared.
 */
package com.ds.app.model;

import com.norrenia.core.common.model.Account;

import java.io.Serializable;
import java.util.List;

public class ComponentsBaseBean implements Serializable
{
    private List<VideoContent> videos;
    private List<AudioContent> audios;
    /**
     * Live items here use ContentCmsInfoEntry.LiveBean, while shows uses LiveInfo, so the two
     * kinds of live data stay separate.
     */
    private List<ContentCmsInfoEntry.LiveBean> lives;
    /**
     * Single pictures use ContentCmsInfoEntry.GroupImgsBean and are kept apart from picturesets.
     */
    private List<ContentCmsInfoEntry.GroupImgsBean> pictures;
    private List<PicturesetsBean> picturesets;
    private List<Account.UserBean> users;
    private List<ContentCmsInfoEntry> contents;
    private List<LiveInfo> shows;
    private List<ContentCmsInfoEntry.FileBean> files;
    private List<SpecialsBaseBean> specials;
    public List<ContentCmsInfoEntry.GroupImgsBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<ContentCmsInfoEntry.GroupImgsBean> pictures) {
        this.pictures = pictures;
    }

    public List<VideoContent> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoContent> videos) {
        this.videos = videos;
    }

    public List<AudioContent> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioContent> audios) {
        this.audios = audios;
    }

    public List<ContentCmsInfoEntry.LiveBean> getLives() {
        return lives;
    }

    public void setLives(List<ContentCmsInfoEntry.LiveBean> lives) {
        this.lives = lives;
    }

    public List<PicturesetsBean> getPicturesets() {
        return picturesets;
    }

    public void setPicturesets(List<PicturesetsBean> picturesets) {
        this.picturesets = picturesets;
    }

    public List<Account.UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<Account.UserBean> users) {
        this.users = users;
    }

    public List<ContentCmsInfoEntry> getContents() {
        return contents;
    }

    public void setContents(List<ContentCmsInfoEntry> contents) {
        this.contents = contents;
    }

    public List<LiveInfo> getShows() {
        return shows;
    }

    public void setShows(List<LiveInfo> shows) {
        this.shows = shows;
    }

    public List<ContentCmsInfoEntry.FileBean> getFiles() {
        return files;
    }

    public void setFiles(List<ContentCmsInfoEntry.FileBean> files) {
        this.files = files;
    }

    public List<SpecialsBaseBean> getSpecials() {
        return specials;
    }

    public void setSpecials(List<SpecialsBaseBean> specials) {
        this.specials = specials;
    }
}
