package com.dalvonor.asap.service.strategy;

import static com.dalvonor.asap.TestKeys.mpf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;
import com.dalvonor.schema.asap.strategy.CryptoStrategyType;

import org.junit.Test;

public class CryptoStrategyFacadeTest {

    @Test
    public void findsTheMerchantStrategyInTheStrategiesFile() throws Exception {
        CryptoStrategy strategy = CryptoStrategyFacade.getMerchantStrategy(mpf("10003", "PKI"));
        assertEquals(CryptoStrategyType.SIGNATURE_AND_CRYPTO, strategy.getType());
        assertEquals("AES/CBC/PKCS5Padding", strategy.getAlgorithmSet().getSymmetricAlg());
        assertEquals(Boolean.TRUE, CryptoStrategyFacade.getMerchantStrategy(mpf("10003", "P7_PKI")).getPkcs7Message());
    }

    @Test
    public void cryptoIsNeededOnlyForSignatureAndCrypto() throws Exception {
        ICryptoStrategyService service = CryptoStrategyFactory.createCryptoStrategyService();
        assertTrue(service.isCryptoNeeding(mpf("10003", "PKI")));
        assertFalse(service.isCryptoNeeding(mpf("10002", "SIGNATURE")));
    }

    @Test
    public void unknownMerchantIsAnError() {
        try {
            // the member code of one merchant with the feature code of another
            CryptoStrategyFacade.getMerchantStrategy(mpf("10001", "PKI"));
            fail();
        } catch (CryptoException e) {
            assertEquals("asap_041", e.getErrCode());
        }
    }
}
