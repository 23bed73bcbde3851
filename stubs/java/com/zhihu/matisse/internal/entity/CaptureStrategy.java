// Stand-in for Matisse's CaptureStrategy (com.zhihu:matisse 0.5): where a photo taken from the picker goes.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    /**
     * @param isPublic  true: public Pictures folder, false: the app's own Pictures folder
     * @param authority FileProvider authority declared in the manifest
     * @param directory sub-folder under Pictures
     */
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
