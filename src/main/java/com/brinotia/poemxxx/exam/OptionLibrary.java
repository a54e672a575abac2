/*
 * Keeps one shared pool of single characters used to pad a question's correct options with random
 * wrong ones. Strings added are split into characters in a sorted, duplicate-free set.
 * trimLibraryArray then drops blanks and punctuation and copies the set into an array.
 * getRandomOption samples only from that array, so additions show up only after the next
 * trimLibraryArray. The Activity overload fills the pool from GameDAO the first time the array is
 * empty.
 */
package com.brinotia.poemxxx.exam;

import android.app.Activity;

import com.brinotia.poemxxx.database.GameDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class OptionLibrary {

    /**
     * Sorted and deduplicated; the array below is a snapshot of it.
     */
    private Set<String> libraries;
    /**
     * Null until trimLibraryArray runs; isEmpty and sampling read this, not the set.
     */
    private String[] libraryArray;

    private OptionLibrary() {
        libraries = new TreeSet<>();
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static OptionLibrary getInstance() {
        if (optionLibrary == null) {
            synchronized (OptionLibrary.class) {
                if (optionLibrary == null) {
                    optionLibrary = new OptionLibrary();
                }
            }
        }
        return optionLibrary;
    }

    private static OptionLibrary optionLibrary;

    /**
     * Example: "春风春" adds "春" and "风"; the repeat collapses in the set.
     */
    public void addOptionLibrary(String str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                libraries.add(str.substring(i, i + 1));
            }
        }
    }

    public void addOptionLibrary(List<String> list) {
        if (list != null) {
            for (String str : list) {
                addOptionLibrary(str);
            }
        }
    }

    /**
     * Leaves the pool empty, unlike clearLibrary, which reseeds it.
     */
    public void cleanLibrary() {
        if (libraries != null) {
            libraries.clear();
        }

        if (libraryArray != null) {
            libraryArray = null;
        }
    }

    public void trimLibraryArray() {
        removeExcludedStr();
        libraryArray = libraries.toArray(new String[]{});
    }

    /**
     * Reseeds the set with DEFAULT_STR but leaves the array null, so isEmpty stays true until
     * trimLibraryArray runs.
     */
    public void clearLibrary() {
        libraries.clear();
        libraryArray = null;
        addOptionLibrary(DEFAULT_STR);
    }

    private final String DEFAULT_STR = "\u4e00\u4e01\u4e03\u4e07\u4e08\u4e09\u4e0a\u4e0b\u4e0d\u4e0e\u4e15\u4e16\u4e18\u4e1c\u4e1d\u4e22\u4e24\u4e25\u4e2a\u4e2d\u4e34\u4e3a\u4e3b\u4e3d\u4e3e\u4e45\u4e49\u4e4b\u4e4c\u4e50\u4e54\u4e58\u4e5d\u4e5f\u4e61\u4e66\u4e70\u4e71\u4e73\u4e89\u4e8b\u4e8c\u4e8e\u4e91\u4e94\u4e95\u4ea4\u4ea5\u4eab\u4eac\u4eae\u4eb2\u4eba\u4ec1\u4eca\u4ece\u4ed3\u4ed7\u4ed9\u4ee3\u4ee4\u4ee5\u4eea\u4ef2\u4f0f\u4f11\u4f17\u4f1a\u4f20\u4f24\u4f25\u4f26\u4f2f\u4f34\u4f38\u4f3c\u4f4e\u4f55\u4f57\u4f58\u4f5b\u4f5c\u4f73\u4f7f\u4f83\u4f8b\u4f9d\u4faf\u4fbf\u4fca\u4fd1\u4fdd\u4fe1\u500d\u501f\u503c\u503e\u5047\u5055";

    private void removeExcludedStr() {
        if (excludedStr != null && excludedStr.length > 0) {
            for (String str : excludedStr) {
                libraries.remove(str);
            }
        }
    }

    /**
     * Blank, ASCII and full-width punctuation, removed so they are never offered as options.
     */
    private final String[] excludedStr = {"", " ", ",", "，", ".", "。", "?", "？"};

    public boolean isEmpty() {
        return libraryArray == null || libraryArray.length == 0;
    }

    /**
     * Example: 3 correct options with showOptionSize 24 gives 21 random distinct characters, then
     * all 24 shuffled; if the list already has 24 or more, that same list is returned unshuffled.
     * The array must hold enough characters not already in the list.
     */
    public List<String> getRandomOption(List<String> option, int showOptionSize) {
        List<String> rightList = new ArrayList<>();
        int rightSize = option != null ? option.size() : 0;
        if (rightSize >= showOptionSize) {
            return option;
        }
        if (option != null) {
            rightList.addAll(option);
        }
        for (int i = 0; i < showOptionSize - rightSize; i++) {
            rightList.add(getRandomStr(rightList));
        }
        Collections.shuffle(rightList);
        return rightList;
    }

    /**
     * Loads the pool from GameDAO only when the array is empty; if getMixString returns null the
     * array stays as it was. The DAO is closed either way.
     */
    public List<String> getRandomOption(Activity context, List<String> option, int showOptionSize) {
        if (libraryArray == null || libraryArray.length == 0) {
            GameDAO dao = new GameDAO(context);
            List<String> strings = dao.getMixString();
            if (strings != null) {
                getInstance().addOptionLibrary(strings);
                getInstance().trimLibraryArray();
            }
            dao.closeDB();
        }
        List<String> rightList = new ArrayList<>();
        int rightSize = option != null ? option.size() : 0;
        if (rightSize >= showOptionSize) {
            return option;
        }
        if (option != null) {
            rightList.addAll(option);
        }
        for (int i = 0; i < showOptionSize - rightSize; i++) {
            rightList.add(getRandomStr(rightList));
        }
        Collections.shuffle(rightList);
        return rightList;
    }

    /**
     * Retries until the pick is not in except, so every added character differs from the correct
     * options and earlier picks.
     */
    private String getRandomStr(List<String> except) {
        String ret = "";
        do {
            ret = libraryArray[(int) (Math.random() * libraryArray.length)];
        } while (except.contains(ret));
        return ret;
    }

    private <T> List<T> randomSort(List<T> list) {
        List<T> tmp = null;
        if (list != null) {
            tmp = new ArrayList<>();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                int index = (int) (Math.random() * list.size());
                tmp.add(list.get(index));
                list.remove(index);
            }
        }
        return tmp;
    }
}
