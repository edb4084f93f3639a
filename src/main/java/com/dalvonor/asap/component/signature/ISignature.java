/*
 * Contract for signing bytes with a private key and for checking a signature against the original
 * bytes with a public key.
 */
package com.dalvonor.asap.component.signature;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface ISignature {
    public byte[] sign(byte[] dataToSign, PrivateKey privateKey)
            throws Exception;

    public boolean verifySign(byte[] signature, byte[] dataToSign,
	    PublicKey publicKey) throws Exception;
}
