package com.brinotia.read.model;

/**
 * One row of a filter table of poem_new.db3 (chaodai, fenlei, congshu, keben; authors through
 * Auth): its id, the text shown and searched for, and the sort key that gives the natural order.
 */
public class BaseFilter implements Comparable<BaseFilter> {

    public int id;
    public String text;
    public int sort;

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Ascending by sort. Rows with the same sort (every Auth, which sets none) keep the order
     * they were read in, since Collections.sort is stable.
     */
    @Override
    public int compareTo(BaseFilter other) {
        return Integer.compare(sort, other.sort);
    }
}
