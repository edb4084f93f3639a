/*
 * Contract for looking up a merchant's crypto strategy from an Mpf and deciding from it whether
 * encryption is required.
 */
package com.dalvonor.asap.service.strategy;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;

public interface ICryptoStrategyService {

    boolean isCryptoNeeding(Mpf mpf) throws CryptoException;

    CryptoStrategy getMerchantStrategy(Mpf mpf) throws CryptoException;

}
