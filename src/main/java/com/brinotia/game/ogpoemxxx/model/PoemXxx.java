/*
 * Plain holder for one poem row: id, author, title, text, grade and level. PoemXxxInfoDAO fills it
 * field by field and the swap game activity reads it.
 */
package com.brinotia.game.ogpoemxxx.model;

/**
 * One poem of the swap game (a row of poemLib in poem_xxx.db3), placed by grade and level.
 */
public class PoemXxx {
    private int id;
    private String author;
    private String poemName;
    private String poemString;
    /**
     * Grade and level together place the poem. The DAO orders by grade, then level, then id, so
     * nextPoem's level + 1 walks this order.
     */
    private int grade;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPoemName() {
        return poemName;
    }

    public void setPoemName(String poemName) {
        this.poemName = poemName;
    }

    public String getPoemString() {
        return poemString;
    }

    public void setPoemString(String poemString) {
        this.poemString = poemString;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
