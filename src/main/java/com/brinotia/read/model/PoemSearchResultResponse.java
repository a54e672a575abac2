package com.brinotia.read.model;

import java.util.List;

/**
 * One page of the poem server's search: the page number it answered and that page's poems (empty
 * past the last page).
 */
public class PoemSearchResultResponse {

    public int currentPage;
    private List<PoemSearchResult> poemList;

    public List<PoemSearchResult> getPoemList() {
        return poemList;
    }
}
