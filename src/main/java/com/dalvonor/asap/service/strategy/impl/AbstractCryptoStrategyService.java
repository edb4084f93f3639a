/*
 * Derives isCryptoNeeding from getMerchantStrategy, so subclasses only have to supply the strategy
 * lookup.
 */
package com.dalvonor.asap.service.strategy.impl;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.service.strategy.ICryptoStrategyService;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;
import com.dalvonor.schema.asap.strategy.CryptoStrategyType;

public abstract class AbstractCryptoStrategyService implements ICryptoStrategyService {

    public boolean isCryptoNeeding(Mpf mpf) throws CryptoException {
        CryptoStrategy merchantStrategy = getMerchantStrategy(mpf);
        // True only for SIGNATURE_AND_CRYPTO, and every other type gives false; a null type is
        // also false because equals is called on the constant, but a null strategy throws here.
        return CryptoStrategyType.SIGNATURE_AND_CRYPTO.equals(merchantStrategy.getType());
    }

}
