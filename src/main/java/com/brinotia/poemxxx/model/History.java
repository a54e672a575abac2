/*
 * Plain holder for one record with an int id, a poem name and a poem id, exposed both as public
 * fields and through getters and setters; toString prints all three.
 */
package com.brinotia.poemxxx.model;

/**
 * 浏览历史
 */
public class History {

    /**
     * Defaults to 0 when unset, while the two Strings default to null.
     */
    public int id;
    public String poemName;
    public String poemId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoemName() {
        return poemName;
    }

    public void setPoemName(String poemName) {
        this.poemName = poemName;
    }

    public String getPoemId() {
        return poemId;
    }

    public void setPoemId(String poemId) {
        this.poemId = poemId;
    }

    @Override
    public String toString() {
        return "History{" +
                "id=" + id +
                ", poemName='" + poemName + '\'' +
                ", poemId='" + poemId + '\'' +
                '}';
    }

}
