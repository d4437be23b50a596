/*
 * Supplies a concrete ComponentHelper whose twelve per-kind attachment callbacks are all empty
 * overrides, so a subclass can override only the kinds it handles and every other kind's JSONArray
 * is ignored.
 */
package com.norrenia.dazhoucms.app.business;

import org.json.JSONArray;

public class BaseComponentHelper<D> extends ComponentHelper<D> {

    /**
     * Passes the data object straight to ComponentHelper; none of the overrides below read the
     * data or the attachments.
     */
    public BaseComponentHelper(D data){
        super(data);
    }

    @Override
    public void onSetPictures(D data, JSONArray attachments) {

    }

    @Override
    public void onSetVideos(D data, JSONArray attachments) {

    }

    @Override
    public void onSetAudios(D data, JSONArray attachments) {

    }

    @Override
    public void onSetLives(D data, JSONArray attachments) {

    }

    @Override
    public void onSetPictureSets(D data, JSONArray attachments) {

    }

    @Override
    public void onSetUsers(D data, JSONArray attachments) {

    }

    @Override
    public void onSetContents(D data, JSONArray attachments) {

    }

    @Override
    public void onSetShows(D data, JSONArray attachments) {

    }

    @Override
    public void onSetQuestionnaires(D data, JSONArray attachments) {

    }

    @Override
    public void onSetVotes(D data, JSONArray attachments) {

    }

    @Override
    public void onSetSignups(D data, JSONArray attachments) {

    }

    @Override
    public void onSetSpecials(D data, JSONArray attachments) {

    }
}
