/*
 * verifySignResult starts false and decryptedData null; the tests show decryptedData left null
 * when a failed signature is not ignored.
 */
package com.dalvonor.schema.asap.data;

/**
 * 解封的结果：验签结果与解密后的数据
 */
public class UnsealedData {
    private boolean verifySignResult;

    private byte[] decryptedData;

    public boolean isVerifySignResult() {
        return verifySignResult;
    }

    public void setVerifySignResult(boolean verifySignResult) {
        this.verifySignResult = verifySignResult;
    }

    public byte[] getDecryptedData() {
        return decryptedData;
    }

    public void setDecryptedData(byte[] decryptedData) {
        this.decryptedData = decryptedData;
    }
}
