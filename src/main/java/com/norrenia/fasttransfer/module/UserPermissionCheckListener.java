package com.norrenia.fasttransfer.module;

/**
 * Answer of ImageTextFastPassInitHelper.checkUserPermission: whether the user may publish.
 */
public interface UserPermissionCheckListener {
    void checkPermissionResult(boolean hasPermission);
}
