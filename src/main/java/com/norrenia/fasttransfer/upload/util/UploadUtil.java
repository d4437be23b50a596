package com.norrenia.fasttransfer.upload.util;

/**
 * A background upload, kept by ImageTextFastPassInitHelper under its upload id.
 */
public class UploadUtil {
}
