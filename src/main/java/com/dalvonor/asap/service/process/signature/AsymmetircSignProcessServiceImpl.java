/*
 * Signs and verifies raw byte data through SignatureFacade, using the algorithm held in a settable
 * field and the private and public keys from the parent class. seal returns the signature next to
 * the unchanged input, and unseal reports only whether that signature verifies. The algorithm must
 * be set before either call because both pass it straight to the facade.
 */
package com.dalvonor.asap.service.process.signature;

import com.dalvonor.asap.component.signature.SignatureFacade;
import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;

public class AsymmetircSignProcessServiceImpl extends AbstractAsymmetircSignProcessService {

    protected String algorithm;

    @Override
    public SealedData seal(byte[] originalData) throws CryptoException {
        SealedData sd = new SealedData();
        byte[] sign = SignatureFacade.sign(algorithm, originalData, privateKey);
        sd.setOriginalData(originalData);
        sd.setSignedData(sign);
        return sd;
    }

    @Override
    public UnsealedData unseal(SealedData sealedData) throws CryptoException {
        UnsealedData ud = new UnsealedData();
        // Only the boolean verdict is copied into the result; the original bytes are not carried
        // over to UnsealedData.
        boolean verifySign = SignatureFacade.verifySign(algorithm, sealedData.getSignedData(),
                sealedData.getOriginalData(), publicKey);
        ud.setVerifySignResult(verifySign);
        return ud;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

}
