/*
 * Passed to CryptoProcessServiceFactory.create to pick a service. pkcs7Message is a Boolean, so it
 * can be null, and Example treats anything but TRUE as no PKCS#7.
 */
package com.dalvonor.schema.asap.strategy;

/**
 * 加密策略：处理方式、是否PKCS#7报文、算法
 */
public class CryptoStrategy {
    private CryptoStrategyType type;

    private Boolean pkcs7Message;

    private AlgorithmSet algorithmSet;

    public CryptoStrategyType getType() {
        return type;
    }

    public void setType(CryptoStrategyType type) {
        this.type = type;
    }

    public Boolean getPkcs7Message() {
        return pkcs7Message;
    }

    public void setPkcs7Message(Boolean pkcs7Message) {
        this.pkcs7Message = pkcs7Message;
    }

    public AlgorithmSet getAlgorithmSet() {
        return algorithmSet;
    }

    public void setAlgorithmSet(AlgorithmSet algorithmSet) {
        this.algorithmSet = algorithmSet;
    }
}
