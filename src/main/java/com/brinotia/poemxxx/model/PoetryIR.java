/*
 * Serializable result page of PoetryInfo items, carrying the time and count of its first and last
 * entries. It is built either empty or in one call through the full constructor.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 根据搜索条件获取诗词内容
 */
public class PoetryIR implements Serializable {
    private List<PoetryInfo> poetryInfoList; // 诗词内容
    private long firstSearchTime;           // 第一条的时间
    private int firstSearchCount;           // 第一条的数量
    private long endSearchTime;             // 最后一条的时间
    private int endSearchCount;             // 最后一条的数量

    /**
     * Leaves the list null and all four numbers at 0 until the setters fill them.
     */
    public PoetryIR() {
    }

    /**
     * The parameter order differs from the field order: the list comes last, after first time,
     * first count, end time and end count, so positional callers must follow this order. The list
     * is kept by reference.
     */
    public PoetryIR(long firstSearchTime, int firstSearchCount, long endSearchTime, int endSearchCount, List<PoetryInfo> poetryInfoList) {
        this.firstSearchTime = firstSearchTime;
        this.firstSearchCount = firstSearchCount;
        this.endSearchTime = endSearchTime;
        this.endSearchCount = endSearchCount;
        this.poetryInfoList = poetryInfoList;
    }

    public List<PoetryInfo> getPoetryInfoList() {
        return poetryInfoList;
    }

    public void setPoetryInfoList(List<PoetryInfo> poetryInfoList) {
        this.poetryInfoList = poetryInfoList;
    }

    public long getFirstSearchTime() {
        return firstSearchTime;
    }

    public void setFirstSearchTime(long firstSearchTime) {
        this.firstSearchTime = firstSearchTime;
    }

    public int getFirstSearchCount() {
        return firstSearchCount;
    }

    public void setFirstSearchCount(int firstSearchCount) {
        this.firstSearchCount = firstSearchCount;
    }

    public long getEndSearchTime() {
        return endSearchTime;
    }

    public void setEndSearchTime(long endSearchTime) {
        this.endSearchTime = endSearchTime;
    }

    public int getEndSearchCount() {
        return endSearchCount;
    }

    public void setEndSearchCount(int endSearchCount) {
        this.endSearchCount = endSearchCount;
    }

    @Override
    public String toString() {
        // Appends Object.toString after the closing brace, which adds the class name and hash
        // code.
        return "PoetryIR{" +
                "poetryInfoList=" + poetryInfoList +
                ", firstSearchTime=" + firstSearchTime +
                ", firstSearchCount=" + firstSearchCount +
                ", endSearchTime=" + endSearchTime +
                ", endSearchCount=" + endSearchCount +
                "} " + super.toString();
    }
}
