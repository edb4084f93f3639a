/*
 * Adds a certificate to a KeyWrapper so loaders can return a key together with its certificate.
 */
package com.dalvonor.asap.keyloader.pri;

import com.dalvonor.asap.keyloader.KeyWrapper;

import java.security.cert.Certificate;

/**
 * 密钥及其证书。私钥加载器放入私钥，公钥加载器放入证书的公钥。
 */
public class KeyPairWrapper extends KeyWrapper {
    private Certificate certificate;

    public KeyPairWrapper() {
        super(null, null);
    }

    /**
     * The key is taken from the certificate's public key, so a null certificate throws
     * NullPointerException here.
     */
    public KeyPairWrapper(String id, Certificate certificate) {
        super(certificate.getPublicKey(), id);
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }
}
