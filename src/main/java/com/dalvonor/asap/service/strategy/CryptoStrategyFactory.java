/*
 * Instantiates the strategy service class named by the cryptoStrategy.engineClass property,
 * creating a new instance on each call through its no-argument constructor.
 */
package com.dalvonor.asap.service.strategy;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.util.AsapCryptoConfig;

import org.apache.commons.lang.UnhandledException;

public class CryptoStrategyFactory {

    public static ICryptoStrategyService createCryptoStrategyService() throws CryptoException {
        try {
            return (ICryptoStrategyService) AsapCryptoConfig.getClass("cryptoStrategy.engineClass").newInstance();
        } catch (Exception e) {
            throw new UnhandledException(e);
        }
    }

}
