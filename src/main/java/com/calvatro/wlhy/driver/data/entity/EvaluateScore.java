/*
 * Holds three scores as primitive doubles, so each reads 0.0 until it is set and can never be
 * null. There is no logic and no declared serialVersionUID, so the JVM derives one.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 评分
 */

public class EvaluateScore implements Serializable {

    private double socre1;// 分数1

    private double socre2;// 分数2

    private double socre3;// 分数3

    public double getSocre1() {
        return socre1;
    }

    public void setSocre1(double socre1) {
        this.socre1 = socre1;
    }

    public double getSocre2() {
        return socre2;
    }

    public void setSocre2(double socre2) {
        this.socre2 = socre2;
    }

    public double getSocre3() {
        return socre3;
    }

    public void setSocre3(double socre3) {
        this.socre3 = socre3;
    }

}
