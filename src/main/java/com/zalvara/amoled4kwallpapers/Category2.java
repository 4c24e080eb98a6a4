/*
 * Holds one category's display name and its key; ItemListBuilder2 fills both from parallel string
 * arrays.
 */
package com.zalvara.amoled4kwallpapers;

public class Category2 {

    private String name;

    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
