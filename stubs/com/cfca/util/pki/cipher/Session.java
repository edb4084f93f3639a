/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.cipher;

/**
 * An open session of JCrypto: the security provider that does the work.
 */
public class Session {
    private final String provider;

    Session(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
