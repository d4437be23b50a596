/*
 * Holds a CMS column as read-only data, with child columns nested in dlist, each itself a
 * ColumnCmsEntry. It is Serializable, so an entry and its whole child tree can travel in a Bundle,
 * as NewsCultureFragment does when it passes one to its grid info page.
 */
package com.norrenia.modulecommon.cms.model;

import java.io.Serializable;
import java.util.List;

/**
 * A CMS column, with its child columns in dlist.
 */
public class ColumnCmsEntry implements Serializable {
    private long id;
    private String name;
    private String key;
    private String machine_code;
    private String type;
    private String list_type;
    private String icon_url;
    private String description;
    private long total_works;
    private long slider_id;
    private long dynamic_id;
    private int comment_mode;
    private int sort;
    /**
     * Nesting is recursive, and each list in the tree must itself be serializable for the entry to
     * go into a Bundle.
     */
    private List<ColumnCmsEntry> dlist;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public String getType() {
        return type;
    }

    public String getList_type() {
        return list_type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /**
     * NewsCultureFragment shows the grid info page for a child only when this text is non-empty.
     */
    public String getDescription() {
        return description;
    }

    public long getTotalWorks() {
        return total_works;
    }

    public long getSliderId() {
        return slider_id;
    }

    public long getDynamicId() {
        return dynamic_id;
    }

    public int getComment_mode() {
        return comment_mode;
    }

    public int getSort() {
        return sort;
    }

    public List<ColumnCmsEntry> getDlist() {
        return dlist;
    }
}
