package com.norrenia.fasttransfer.model;

/**
 * One picture quality choice of the upload config; check marks the chosen one.
 */
public class PictureConfig {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
