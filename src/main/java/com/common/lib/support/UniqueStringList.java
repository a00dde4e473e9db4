/*
 * Keeps one process-wide list of distinct, non-empty strings behind a lazily created singleton.
 * add appends only values not seen before, and contains answers whether a value is already there.
 */
package com.common.lib.support;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** 不重复的字符串列表 */
public class UniqueStringList {

    private List<String> strings;
    private static UniqueStringList instance;

    private UniqueStringList() {
        strings = new ArrayList<>();
    }

    /**
     * The synchronized second null check stops two threads that both saw null from each creating
     * an instance.
     */
    public static UniqueStringList getInstance() {
        if (instance == null) {
            synchronized (UniqueStringList.class) {
                if (instance == null)
                    instance = new UniqueStringList();
            }
        }
        return instance;
    }

    /**
     * 添加不存在的字符串
     */
    public void add(String item) {
        // Null or empty items are ignored. Otherwise a linear scan with equals decides, so each
        // add takes time proportional to the list's size.
        if (TextUtils.isEmpty(item) || item == null)
            return;
        boolean isAdd = true;

        if (strings != null) {
            for (String value : strings) {
                if (!TextUtils.isEmpty(value)) {
                    if (value.equals(item)) {
                        isAdd = false;
                    }
                }
            }
            if (isAdd) {
                strings.add(item);
            }
        }
    }

    /**
     * 检测是否已存在(空字符串视为已存在)
     */
    public boolean contains(String item) {
        // Null or empty input counts as already present and returns true, so a caller that adds
        // only when contains is false never stores it.
        if (TextUtils.isEmpty(item) || item == null)
            return true;
        boolean isRepeat = false;
        if (strings != null) {
            for (String value : strings) {
                if (!TextUtils.isEmpty(value)) {
                    if (value.equals(item)) {
                        isRepeat = true;
                    }
                }
            }
            return isRepeat;
        }
        return true;
    }
}
