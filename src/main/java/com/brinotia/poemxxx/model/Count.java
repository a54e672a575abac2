/*
 * Serializable holder for a single int counter with a getter, setter and toString; the counter is
 * 0 until setNotViewCount is called.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;

public class Count implements Serializable {
    private int notViewCount;

    public int getNotViewCount() {
        return notViewCount;
    }

    public void setNotViewCount(int notViewCount) {
        this.notViewCount = notViewCount;
    }

    @Override
    public String toString() {
        return "Count{" +
                "notViewCount=" + notViewCount +
                '}';
    }
}
