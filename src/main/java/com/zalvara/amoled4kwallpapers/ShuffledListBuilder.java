/*
 * Turns parallel title, file name and dir arrays into WallpaperItem objects, optionally shuffling
 * them first. The arrays must match in length, since titles drives both loops.
 */
package com.zalvara.amoled4kwallpapers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShuffledListBuilder {

    public static List<WallpaperItem> build(String[] titles, String urlStart,
                                            String[] fileNames, String[] dirs,
                                            boolean shuffled) {
        List<WallpaperItem> items = new ArrayList<>();

        WallpaperItem wItem;

        if (shuffled) {

            Random random = new Random();

            String tempTitle;
            String tempFileName;
            String tempDir;

            int randomPosition;

            // Each position swaps with a random index anywhere in the array, moving the same index
            // in all three arrays so each title keeps its file name and dir. The caller's arrays
            // are reordered in place.
            for (int i = 0; i < titles.length; i++) {
                randomPosition = random.nextInt(titles.length);
                tempTitle = titles[i];
                tempFileName = fileNames[i];
                tempDir = dirs[i];

                titles[i] = titles[randomPosition];
                titles[randomPosition] = tempTitle;
                fileNames[i] = fileNames[randomPosition];
                fileNames[randomPosition] = tempFileName;
                dirs[i] = dirs[randomPosition];
                dirs[randomPosition] = tempDir;
            }
        }

        for (int i = 0; i < titles.length; i++) {
            wItem = new WallpaperItem();
            // No separator is added: urlStart "x/", file name "a/" and title "b" give "x/a/b".
            wItem.setPath(urlStart + fileNames[i] + titles[i]);
            wItem.setDir(dirs[i]);
            items.add(wItem);
        }
        return items;
    }
}
