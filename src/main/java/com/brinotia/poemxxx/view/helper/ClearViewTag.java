package com.brinotia.poemxxx.view.helper;

/**
 * Tag of a ClearView cell: its place in the grid, the character that belongs there and its state.
 */
public class ClearViewTag {
    public int viewRowX;
    public int viewCloumnY;
    public boolean isPunctuation;
    public String righttext;
    public ClearViewHelper.State state;
}
