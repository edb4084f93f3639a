/*
 * Plain holder for what seal produces and unseal consumes; each field stays null until set.
 */
package com.dalvonor.schema.asap.data;

/**
 * 加封后的数据：原文、签名(或摘要、PKCS#7报文)、数字信封、密文
 */
public class SealedData {
    /**
     * The tests show unseal checking the signature against this field: replacing it after sealing
     * makes verification fail.
     */
    private byte[] originalData;

    private byte[] signedData;

    private byte[] digitalEnvelope;

    private byte[] encryptedData;

    public byte[] getOriginalData() {
        return originalData;
    }

    public void setOriginalData(byte[] originalData) {
        this.originalData = originalData;
    }

    public byte[] getSignedData() {
        return signedData;
    }

    public void setSignedData(byte[] signedData) {
        this.signedData = signedData;
    }

    public byte[] getDigitalEnvelope() {
        return digitalEnvelope;
    }

    public void setDigitalEnvelope(byte[] digitalEnvelope) {
        this.digitalEnvelope = digitalEnvelope;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }
}
