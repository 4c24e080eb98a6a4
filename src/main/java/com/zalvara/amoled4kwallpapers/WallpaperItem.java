/*
 * Holds one wallpaper's full path, built by ShuffledListBuilder from URL parts, and its dir
 * string.
 */
package com.zalvara.amoled4kwallpapers;

public class WallpaperItem {

    private String path;
    private String dir;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
