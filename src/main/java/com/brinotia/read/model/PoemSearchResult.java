package com.brinotia.read.model;

/**
 * One poem of a search result, read from the poem table or sent by the poem server (the field
 * names are the server's JSON names).
 */
public class PoemSearchResult {

    private String id;
    private String mingcheng;// 名称
    private String chaodai;// 朝代
    private String zhaiyao;// 摘要
    private String zuozhe;// 作者
    private int voice;// 1: 有朗读

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public String getChaodai() {
        return chaodai;
    }

    public void setChaodai(String chaodai) {
        this.chaodai = chaodai;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getZuozhe() {
        return zuozhe;
    }

    public void setZuozhe(String zuozhe) {
        this.zuozhe = zuozhe;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }
}
