/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.cipher;

import com.cfca.util.pki.PKIException;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The software device: initialize registers BouncyCastle, and openSession hands out sessions that
 * work through it.
 */
public class JCrypto {
    private static final JCrypto instance = new JCrypto();

    private boolean initialized;

    public static JCrypto getInstance() {
        return instance;
    }

    public synchronized void initialize(String device, Object param) throws PKIException {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        initialized = true;
    }

    public synchronized Session openSession(String device) throws PKIException {
        if (!initialized) {
            throw new PKIException("device " + device + " is not initialized");
        }
        return new Session(BouncyCastleProvider.PROVIDER_NAME);
    }

    public synchronized void finalize(String device, Object param) throws PKIException {
        initialized = false;
    }
}
