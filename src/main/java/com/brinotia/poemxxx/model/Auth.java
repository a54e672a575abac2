/*
 * Holds one author record on top of BaseFilter and adds nine public fields with plain getters and
 * setters. The record's id and its name-like text come from the inherited id and text fields,
 * which toString reads directly. The fields are public as well as wrapped, so callers can bypass
 * the setters, and nothing here checks or copies values.
 */
package com.brinotia.poemxxx.model;

import com.brinotia.read.model.BaseFilter;

public class Auth extends BaseFilter {

    public String xingpy;// 姓拼音
    public String chenghao;// 称号
    public String jianjie;// 简介
    public String jieshao;// 介绍
    public String shengping;// 生平
    public String nianpu;// 年谱
    public String niandai;// 年代
    public String guoji;// 国籍
    /**
     * This is the only int field here, so it reads 0 until set, while every String field starts as
     * null.
     */
    public int renpin;// 人品

    public String getXingpy() {
        return xingpy;
    }

    public void setXingpy(String xingpy) {
        this.xingpy = xingpy;
    }

    public String getChenghao() {
        return chenghao;
    }

    public void setChenghao(String chenghao) {
        this.chenghao = chenghao;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getJieshao() {
        return jieshao;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public String getShengping() {
        return shengping;
    }

    public void setShengping(String shengping) {
        this.shengping = shengping;
    }

    public String getNianpu() {
        return nianpu;
    }

    public void setNianpu(String nianpu) {
        this.nianpu = nianpu;
    }

    public String getNiandai() {
        return niandai;
    }

    public void setNiandai(String niandai) {
        this.niandai = niandai;
    }

    public String getGuoji() {
        return guoji;
    }

    public void setGuoji(String guoji) {
        this.guoji = guoji;
    }

    public int getRenpin() {
        return renpin;
    }

    public void setRenpin(int renpin) {
        this.renpin = renpin;
    }

    @Override
    public String toString() {
        // Prints the inherited text under the label xingming and lists renpin second, so the
        // output order does not follow the order the fields are declared in; a null String prints
        // as null inside the quotes.
        return "Auth{" +
                "id=" + id +
                ", xingming='" + text + '\'' +
                ", xingpy='" + xingpy + '\'' +
                ", renpin=" + renpin +
                ", chenghao='" + chenghao + '\'' +
                ", jianjie='" + jianjie + '\'' +
                ", jieshao='" + jieshao + '\'' +
                ", shengping='" + shengping + '\'' +
                ", nianpu='" + nianpu + '\'' +
                ", niandai='" + niandai + '\'' +
                ", guoji='" + guoji + '\'' +
                '}';
    }
}
