/*
 * Default strategy service that hands the merchant lookup to StrategiesFactory and inherits
 * isCryptoNeeding from the abstract base.
 */
package com.dalvonor.asap.service.strategy.impl;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.model.strategy.StrategiesFactory;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;

public class DefaultCryptoStrategyService extends AbstractCryptoStrategyService {

    public CryptoStrategy getMerchantStrategy(Mpf mpf) throws CryptoException {
        return StrategiesFactory.findCryptoStrategy(mpf);
    }

}
