/*
 * Serializable response wrapper that pairs a list of PoetryCI comments with the id the search was
 * based on; the list reference is stored and returned without copying.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 诗词评论信息响应
 */
public class PoetryCIR implements Serializable {

    private List<PoetryCI> poetryCommentInfoList; // 诗词评论信息
    private String searchOid;                     // 根据那条诗词编号进行搜索

    public List<PoetryCI> getPoetryCommentInfoList() {
        return poetryCommentInfoList;
    }

    public void setPoetryCommentInfoList(List<PoetryCI> poetryCommentInfoList) {
        this.poetryCommentInfoList = poetryCommentInfoList;
    }

    public String getSearchOid() {
        return searchOid;
    }

    public void setSearchOid(String searchOid) {
        this.searchOid = searchOid;
    }

    @Override
    public String toString() {
        // Ends with Object.toString, which appends the class name and hash code after the closing
        // brace.
        return "PoetryCIR{" +
                "poetryCommentInfoList=" + poetryCommentInfoList +
                ", searchOid='" + searchOid + '\'' +
                "} " + super.toString();
    }
}
