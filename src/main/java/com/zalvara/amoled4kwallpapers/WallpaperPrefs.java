/*
 * Keeps two comma-separated lists, favorites and titles, in the default SharedPreferences under
 * "Favorites" and "Titles". Adding appends an entry and cleans the commas, removing deletes the
 * first whole matching entry, and reading splits the stored string. An entry containing a comma
 * would split into several entries when read.
 */
package com.zalvara.amoled4kwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.regex.Pattern;

public class WallpaperPrefs {

    public static boolean addFavorite(Activity activity, String favorite) {
        // A null default tells "never stored" apart from a stored value, so the first add writes
        // the entry alone.
        String favorites = getString(activity, null, "Favorites");
        if(favorites != null) {
            favorites += "," + favorite;
            // After the last entry was removed the stored value is "", so adding "x" gives ",x",
            // which normalizes to "x".
            favorites = WallpaperPrefs.normalizeCommas(favorites);
        } else {
            favorites = favorite;
        }

        return putString(activity, favorites, "Favorites");
    }

    /**
     * Repeats until there is neither a ",," nor a leading comma. ",,a,,,b" becomes "a,,b" in the
     * first pass and "a,b" in the second. Trailing commas are kept, and null is returned as is.
     * Input that shrinks to "", such as "," or "", reaches charAt(0) on an empty string and throws
     * StringIndexOutOfBoundsException.
     */
    public static String normalizeCommas(String s) {

        if(s != null) {
            Boolean doubleCommas = true;
            Boolean startsWithComma = true;

        /*Remove leading commas and double commas that can occur*/
            while (doubleCommas || startsWithComma) {


                if (s.contains(",,")) {
                    doubleCommas = true;
                    s = s.replace(",,", ",");
                } else {
                    doubleCommas = false;
                }

                String c = s.charAt(0) + "";

                if (c.equals(",")) {
                    startsWithComma = true;
                    s = s.substring(1);
                } else {
                    startsWithComma = false;
                }
            }
        }
        return s;
    }

    public static boolean removeFavorite(Activity activity, String favorite) {
        String favorites = getString(activity, null, "Favorites");

        // Removes one whole entry, so removing "ab" from "cab,ab" leaves "cab".
        if(favorites != null) {
            // The lookbehind requires the match to start a whole entry, and Pattern.quote makes
            // regex characters literal. Removing "b" from "a,b" leaves "a,", because only a
            // following comma is consumed.
            favorites = favorites
                    .replaceFirst("(?<=^|,)" + Pattern.quote(favorite) + "(,|$)", ""); /*handle removing favorite in the middle or at the end of the string*/
        }

        return putString(activity, favorites, "Favorites");
    }

    public static String[] getFavorites(Activity activity) {
        // Nothing stored gives "", and "".split(",") yields one empty string, not an empty array.
        return splitList(getString(activity, "", "Favorites"));
    }

    public static boolean addTitle(Activity activity, String title) {
        String titles = getString(activity, null, "Titles");
        if(titles != null) {
            titles += "," + title;
            titles = WallpaperPrefs.normalizeCommas(titles);
        } else {
            titles = title;
        }

        return putString(activity, titles, "Titles");
    }

    public static boolean removeTitle(Activity activity, String title) {
        String titles = getString(activity, null, "Titles");

        // One whole entry goes: of two equal titles one stays, paired with the favorite that stays.
        if(titles != null) {
            titles = titles
                    .replaceFirst("(?<=^|,)" + Pattern.quote(title) + "(,|$)", ""); /*handle removing title in the middle or at the end of the string*/
        }

        return putString(activity, titles, "Titles");
    }

    public static String[] getTitles(Activity activity) {
        return splitList(getString(activity, "", "Titles"));
    }


    private static String[] splitList(String list) {
        // split drops trailing empty strings, so "a," reads as ["a"], but an empty entry in the
        // middle is kept.
        return list.split(",");
    }

    private static boolean putString(Context context, String val, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
        // Always returns true; apply() writes to disk asynchronously, so the result says nothing
        // about the write.
        return true;
    }

    private static String getString(Context context, String defVal, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defVal);
    }
}
