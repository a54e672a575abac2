package com.brinotia.read.model;

/**
 * The recommended poem of the day. time is set by the app when it is fetched.
 */
public class PoemRecommend {
    private int poemId;
    private String title;
    private String poem;
    private String author;
    private long time;

    public int getPoemId() {
        return poemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPoem() {
        return poem;
    }

    public String getAuthor() {
        return author;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
