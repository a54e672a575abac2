package com.brinotia.read.model;

/**
 * The five ways to browse poems by category. Each constant carries the lowercase key that
 * getFliterClassify returns; PoemNDAO.search2 reads it back with valueOf after toUpperCase.
 */
public enum CType {
    CHAODAI("chaodai"),
    ZUOZHE("zuozhe"),
    LEIXING("leixing"),
    SHIJI("shiji"),
    JIAOCAI("jiaocai");

    private final String fliterClassify;

    CType(String fliterClassify) {
        this.fliterClassify = fliterClassify;
    }

    public String getFliterClassify() {
        return fliterClassify;
    }
}
