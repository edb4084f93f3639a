package com.dalvonor.schema.asap.strategy;

/**
 * 处理方式，名字即 CryptoProcessServiceFactory 的配置项后缀
 */
public enum CryptoStrategyType {
    DIGEST,                 // 摘要
    SIGNATURE,              // 签名
    SIGNATURE_AND_CRYPTO    // 签名并加密
}
