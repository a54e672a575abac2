/*
 * Search scopes, each carrying the lowercase string that getSearchType returns as its search type
 * value.
 */
package com.brinotia.poemxxx.model;

public enum Type  {
    ALL("all"),
    TITLE("title"),
    ZUOZHE("zuozhe"),
    YUANWEN("yuanwen"),;


    private final String searchType;

    Type(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchType() {
        return searchType;
    }
}
