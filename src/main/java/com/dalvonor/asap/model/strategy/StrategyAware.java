/*
 * Components implementing this receive the full strategy list and may reject it by throwing
 * CryptoException.
 */
package com.dalvonor.asap.model.strategy;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.strategy.Strategy;

import java.util.List;

/**
 * 需要全部商户策略的组件，由 CryptoKeyLoaderFactory 在创建后调用一次
 */
public interface StrategyAware {
    void init(List<Strategy> strategy) throws CryptoException;
}
