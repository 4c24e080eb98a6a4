/*
 * Builds Category2 objects in array order, pairing names[i] with keys[i]; keys must be at least as
 * long as names, or indexing throws.
 */
package com.zalvara.amoled4kwallpapers;

import java.util.ArrayList;
import java.util.List;

public class ItemListBuilder2 {

    public static List<Category2> createItems(String[] names, String[] keys) {
        List<Category2> list = new ArrayList<>();
        Category2 item;
        for (int i = 0; i < names.length; i++) {
            item = new Category2();
            item.setName(names[i]);
            item.setKey(keys[i]);
            list.add(item);
        }
        return list;
    }
}
