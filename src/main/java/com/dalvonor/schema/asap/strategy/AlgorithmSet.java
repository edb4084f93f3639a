/*
 * Four algorithm names kept as plain strings, with no checking in this class, and any may be null
 * when the XML leaves it out. The tests pass JCA-style names such as SHA256withRSA and
 * AES/CBC/PKCS5Padding to the crypto facades.
 */
package com.dalvonor.schema.asap.strategy;

/**
 * 策略所用的算法名称
 */
public class AlgorithmSet {
    private String digestAlg;

    private String signatureAlg;

    private String symmetricAlg;

    private String asymmetricAlg;

    public String getDigestAlg() {
        return digestAlg;
    }

    public void setDigestAlg(String digestAlg) {
        this.digestAlg = digestAlg;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public void setSignatureAlg(String signatureAlg) {
        this.signatureAlg = signatureAlg;
    }

    public String getSymmetricAlg() {
        return symmetricAlg;
    }

    public void setSymmetricAlg(String symmetricAlg) {
        this.symmetricAlg = symmetricAlg;
    }

    public String getAsymmetricAlg() {
        return asymmetricAlg;
    }

    public void setAsymmetricAlg(String asymmetricAlg) {
        this.asymmetricAlg = asymmetricAlg;
    }
}
