/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.cipher;

/**
 * A key of a type such as RSA_Private, in its standard encoding (PKCS#8 for a private key).
 */
public class JKey {
    private final String type;

    private final byte[] encoded;

    public JKey(String type, byte[] encoded) {
        this.type = type;
        this.encoded = encoded;
    }

    public String getType() {
        return type;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
