/*
 * Finds the digest key by asking StrategiesFactory for the key strategy that matches the message
 * party and reading that strategy's digest key string.
 */
package com.dalvonor.asap.keyloader.md;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.model.strategy.StrategiesFactory;
import com.dalvonor.schema.asap.commons.Mpf;

public class MdKeySelectorImpl extends AbstractMdKeyLoader {
    
    @Override
    public String getMdKey(Mpf msgParty) throws CryptoException {
        return StrategiesFactory.findKeyStrategy(msgParty).getMdKey();
    }    
}
