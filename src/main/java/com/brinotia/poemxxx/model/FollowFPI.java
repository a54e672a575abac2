/*
 * One page of a follow or fans list with its 1-based page number; it has only getters, so its
 * fields are filled by deserialization.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关注/粉丝列表的一页
 */
public class FollowFPI implements Serializable {
    private List<FollowFP> poetList;   // 本页的用户
    private int page;                  // 当前页码, 从1开始

    public List<FollowFP> getPoetList() {
        return poetList;
    }

    public int getPage() {
        return page;
    }
}
