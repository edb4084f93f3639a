/*
 * Holds the keys of a sign-only service: own private key and certificate for signing, and the
 * peer's public key for checking.
 */
package com.dalvonor.asap.service.process.signature;

import com.dalvonor.asap.service.process.ICryptoProcessService;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * Unlike the PKI base there is no recipient certificate or secret key, so callers set only three
 * properties on it.
 */
public abstract class AbstractAsymmetircSignProcessService implements ICryptoProcessService {
    /**
     * 本方私钥：签名
     */
    protected PrivateKey privateKey;
    /**
     * 对方公钥：验签
     */
    protected PublicKey publicKey;
    /**
     * 签名者证书，随PKCS#7报文发出
     */
    protected Certificate signerCert;

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public Certificate getSignerCert() {
        return signerCert;
    }

    public void setSignerCert(Certificate signerCert) {
        this.signerCert = signerCert;
    }

}
