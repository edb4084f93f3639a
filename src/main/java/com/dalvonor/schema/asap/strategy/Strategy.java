/*
 * StrategiesFactory matches entries on mpf and hands out one of the other two parts. Those parts
 * are not created on demand, so an entry missing either gives null to the caller.
 */
package com.dalvonor.schema.asap.strategy;

import com.dalvonor.schema.asap.commons.Mpf;

/**
 * 一个商户的策略：密钥策略与加密策略
 */
public class Strategy {
    private Mpf mpf;

    private KeyStrategy keyStrategy;

    private CryptoStrategy cryptoStrategy;

    public Mpf getMpf() {
        return mpf;
    }

    public void setMpf(Mpf mpf) {
        this.mpf = mpf;
    }

    public KeyStrategy getKeyStrategy() {
        return keyStrategy;
    }

    public void setKeyStrategy(KeyStrategy keyStrategy) {
        this.keyStrategy = keyStrategy;
    }

    public CryptoStrategy getCryptoStrategy() {
        return cryptoStrategy;
    }

    public void setCryptoStrategy(CryptoStrategy cryptoStrategy) {
        this.cryptoStrategy = cryptoStrategy;
    }
}
