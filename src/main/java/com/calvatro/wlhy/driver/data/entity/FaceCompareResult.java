/*
 * Holds a face comparison result: a confidence value and two image quality scores, all stored as
 * Strings with plain getters and setters.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

public class FaceCompareResult implements Serializable {

    /**
     * Stored as text rather than a number, so it must be parsed before any threshold comparison.
     * The two quality scores below are also Strings and may be absent, as their notes say.
     */
    private String confidence; // 相似度
    private String qualityScoreA; // requestId对应的图像质量评分，如果不具备质量评分则返回空
    private String qualityScoreB; // targetImageId对应的图像质量评分，如果不具备质量评分则返回空

    public String getConfidence() {
        return confidence;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public String getQualityScoreA() {
        return qualityScoreA;
    }

    public void setQualityScoreA(String qualityScoreA) {
        this.qualityScoreA = qualityScoreA;
    }

    public String getQualityScoreB() {
        return qualityScoreB;
    }

    public void setQualityScoreB(String qualityScoreB) {
        this.qualityScoreB = qualityScoreB;
    }

}
