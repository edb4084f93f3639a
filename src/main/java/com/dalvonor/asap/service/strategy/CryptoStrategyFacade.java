/*
 * Static shortcut that builds a new strategy service through CryptoStrategyFactory on every call
 * and asks it for the merchant's crypto strategy for the given Mpf.
 */
package com.dalvonor.asap.service.strategy;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;

public class CryptoStrategyFacade {

    public static CryptoStrategy getMerchantStrategy(Mpf mpf) throws CryptoException {
        return CryptoStrategyFactory.createCryptoStrategyService().getMerchantStrategy(mpf);
    }

}
