/*
 * Serializable model of one posted piece: its id, issue timestamp, author, title, content,
 * annotation, status, type, counts, praise flag, and parallel lists of image and thumbnail URLs.
 * Two methods hold logic. getAuthorInfo replaces a missing author with a fixed placeholder and
 * keeps it, and generateImageData combines the two URL lists into ImageData objects. Everything
 * else is plain field access.
 */
package com.brinotia.poemxxx.model;

import com.brinotia.base.component.photoview.ImageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 诗词信息
 */
public class PoetryInfo implements Serializable {

    private String oid;            // 诗词编号
    private long issueTime;        // 发布时间的时间戳
    private PoetryUI authorInfo;         // 作者信息
    private String poetryTitle;    // 诗词的标题
    private String poetryContent;  // 诗词的内容
    private String annotation;     //注释
    private int poetryStatus;      // 诗词的当前状态
    private int commentCount;      // 评论数量
    private String poetryType;     // 诗词类型
    private int praiseCount;       // 点赞数量
    private boolean praised;       // 点赞状态

    /**
     * These lists run in parallel: index i of thumbUrlList is treated as the thumbnail for index i
     * of imgUrlList, and thumbUrlList may be shorter or null.
     */
    private List<String> imgUrlList;
    private List<String> thumbUrlList;

    /**
     * When authorInfo is null, this builds a placeholder with a fixed name, empty head image URLs,
     * a fixed open id and followed false, then stores it in the field. The getter therefore
     * changes state, and every later call returns the same object until setAuthorInfo replaces it.
     * toString reads the field directly, so it shows null until this getter has run once.
     */
    public PoetryUI getAuthorInfo() {
        if (null==authorInfo){
            PoetryUI temp = new PoetryUI();
            temp.setName("匿名用户");
            temp.setLocalHeadImgUrl("");
            temp.setWeiXinHeadImgUrl("");
            temp.setWeiXinOpenId("00000000");
            temp.setFollowed(false);
            authorInfo = temp;
        }
        return authorInfo;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public void setAuthorInfo(PoetryUI authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getPoetryTitle() {
        return poetryTitle;
    }

    public void setPoetryTitle(String poetryTitle) {
        this.poetryTitle = poetryTitle;
    }

    public String getPoetryContent() {
        return poetryContent;
    }

    public void setPoetryContent(String poetryContent) {
        this.poetryContent = poetryContent;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public int getPoetryStatus() {
        return poetryStatus;
    }

    public void setPoetryStatus(int poetryStatus) {
        this.poetryStatus = poetryStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Returns null, not an empty list, when imgUrlList is null; an empty imgUrlList gives an empty
     * list. Each image URL yields one ImageData, and its thumb is set only if thumbUrlList has an
     * entry at the same index. Example: three images and one thumbnail give three items, with a
     * thumb on the first item only.
     */
    public List<ImageData> generateImageData() {
        if (null==getImgUrlList()) {return null;}
        List<ImageData> result = new ArrayList<>();
        for (int i=0; i<getImgUrlList().size(); i++) {
            ImageData data = new ImageData();
            data.setImage(getImgUrlList().get(i));
            if (null!=getThumbUrlList() && getThumbUrlList().size()>i) {
                data.setThumb(getThumbUrlList().get(i));
            }
            result.add(data);
        }
        return result;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public List<String> getThumbUrlList() {
        return thumbUrlList;
    }

    public void setThumbUrlList(List<String> thumbUrlList) {
        this.thumbUrlList = thumbUrlList;
    }

    public String getPoetryType() {
        return poetryType;
    }

    public void setPoetryType(String poetryType) {
        this.poetryType = poetryType;
    }

    @Override
    public String toString() {
        return "PoetryInfo{" +
                "oid='" + oid + '\'' +
                ", issueTime=" + issueTime +
                ", authorInfo=" + authorInfo +
                ", poetryTitle='" + poetryTitle + '\'' +
                ", poetryContent='" + poetryContent + '\'' +
                ", annotation='" + annotation + '\'' +
                ", poetryStatus=" + poetryStatus +
                ", commentCount=" + commentCount +
                ", poetryType=" + poetryType +
                ", praiseCount=" + praiseCount +
                ", praised=" + praised +
                ", imgUrlList=" + imgUrlList +
                ", thumbUrlList=" + thumbUrlList +
                '}';
    }
}
