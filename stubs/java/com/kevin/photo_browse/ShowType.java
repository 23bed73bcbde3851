// Stand-in for com.kevin.photo_browse: whether PhotoBrowse shows one url or a list.
package com.kevin.photo_browse;

public enum ShowType {
    SINGLE_URL, MULTIPLE_URL
}
