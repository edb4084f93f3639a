/*
 * A mutable pair of codes with no equals override; StrategiesFactory compares the two fields
 * itself and treats two nulls as equal.
 */
package com.dalvonor.schema.asap.commons;

/**
 * 商户标识：会员号与功能码，用来查找商户的策略
 */
public class Mpf {
    private String memberCode;

    private String featureCode;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
