/*
 * Signs and verifies byte arrays with the JDK Signature API. It uses the algorithm set through the
 * algorithm property and a provider name supplied by the subclass. Both operations create a new
 * Signature object per call, so no state is shared between calls. Both follow the order the API
 * requires: initialize, update, then sign or verify. Debug logging prints the input bytes, and
 * when verifying it also prints the signature and the encoded public key.
 */
package com.dalvonor.asap.component.signature.impl;

import com.dalvonor.asap.component.signature.ISignature;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractSignature implements ISignature {

    private static Log logger = LogFactory.getLog(AbstractSignature.class);

    private String algorithm;

    public byte[] sign(byte[] dataToSign, PrivateKey privateKey)
            throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("dataToSign:" + ArrayUtils.toString(dataToSign));
        }
        Signature s = Signature.getInstance(algorithm, getSecurityProvider());
        // initSign must come before update, because update on an uninitialized Signature throws.
        s.initSign(privateKey);
        s.update(dataToSign);
        return s.sign();
    }

    public boolean verifySign(byte[] signedData, byte[] dataToSign,
            PublicKey publicKey) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("dataToSign:" + ArrayUtils.toString(dataToSign));
            logger.debug("signedData:" + ArrayUtils.toString(signedData));
            logger.debug("publicKey:"
                    + ArrayUtils.toString(publicKey.getEncoded()));
        }
        Signature s = Signature.getInstance(algorithm, getSecurityProvider());
        s.initVerify(publicKey);
        s.update(dataToSign);
        // A signature that does not match returns false, but a malformed signature can throw
        // SignatureException instead.
        return s.verify(signedData);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public abstract String getSecurityProvider();
}
