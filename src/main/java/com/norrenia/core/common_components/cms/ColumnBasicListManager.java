package com.norrenia.core.common_components.cms;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The loaded column tree and look-ups in it.
 */
public class ColumnBasicListManager {
    private static final ColumnBasicListManager INSTANCE = new ColumnBasicListManager();
    private List<ColumnCmsEntry> columnList;
    private long homeNewsId;

    public static ColumnBasicListManager getInstance() {
        return INSTANCE;
    }

    public List<ColumnCmsEntry> get_columnList() {
        return columnList;
    }

    public void set_columnList(List<ColumnCmsEntry> columnList) {
        this.columnList = columnList;
    }

    public void setHomeNewsId(long homeNewsId) {
        this.homeNewsId = homeNewsId;
    }

    /**
     * Orders columns by their sort value, ascending; equal values keep their order.
     */
    public void sort(List<ColumnCmsEntry> list) {
        Collections.sort(list, new Comparator<ColumnCmsEntry>() {
            @Override
            public int compare(ColumnCmsEntry a, ColumnCmsEntry b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
    }

    public ColumnCmsEntry findEntryById(long id) {
        return find(columnList, id, null);
    }

    /**
     * The child columns of the first column, depth first, whose key or machine code is the key.
     */
    public List<ColumnCmsEntry> findDllListByKey(String key) {
        ColumnCmsEntry entry = find(columnList, 0, key);
        return entry == null ? null : entry.getDlist();
    }

    /**
     * The id of the first column, depth first, whose key or machine code is the key; 0 if none.
     */
    public long findIdByKey(String key) {
        ColumnCmsEntry entry = find(columnList, 0, key);
        return entry == null ? 0 : entry.getId();
    }

    private ColumnCmsEntry find(List<ColumnCmsEntry> list, long id, String key) {
        if (list == null) {
            return null;
        }
        for (ColumnCmsEntry entry : list) {
            if (key == null ? entry.getId() == id
                    : TextUtils.equals(key, entry.getKey()) || TextUtils.equals(key, entry.getMachine_code())) {
                return entry;
            }
            ColumnCmsEntry found = find(entry.getDlist(), id, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Before playback starts: the volume keys set the media volume, and a muted media volume is
     * turned up to half.
     */
    public void openVolunes(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        }
    }
}
