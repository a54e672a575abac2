/*
 * Serializable record of one comment: an id, a long timestamp, the comment text, and two PoetryUI
 * references for the user who commented and the user being commented on.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;

/**
 * 诗词评论信息
 */
public class PoetryCI implements Serializable {
    private String oid;            // 评论编号
    private long commentTime;      // 评论时间戳
    /**
     * Both user fields hold PoetryUI objects by reference; the setters store the given object as
     * it is, and either field may stay null.
     */
    private PoetryUI commentUser;         // 评论用户
    private PoetryUI beCommentUser;     // 被评论用户
    private String commentContent; // 评论内容

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public PoetryUI getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(PoetryUI commentUser) {
        this.commentUser = commentUser;
    }

    public PoetryUI getBeCommentUser() {
        return beCommentUser;
    }

    public void setBeCommentUser(PoetryUI beCommentUser) {
        this.beCommentUser = beCommentUser;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    @Override
    public String toString() {
        // The nested users print through PoetryUI.toString, or as null when they are unset.
        return "PoetryCI{" +
                "oid='" + oid + '\'' +
                ", commentTime=" + commentTime +
                ", commentUser=" + commentUser +
                ", beCommentUser=" + beCommentUser +
                ", commentContent='" + commentContent + '\'' +
                '}';
    }
}
