package com.dalvonor.asap.component.signature;

import com.dalvonor.asap.exception.CryptoException;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Static entry points only; the private constructor blocks instantiation.
 */
public class SignatureFacade {

    private SignatureFacade() {
    }

    /**
     * 使用私钥加签，支持多种数字签名算法
     * @param alg 数字签名算法
     * @param dataToSign 需签名数据
     * @param privateKey 签名私钥
     * @return 签名后数据
     * @throws CryptoException 进行数字签名时发生错误
     */
    public static byte[] sign(String alg, byte[] dataToSign,
	    PrivateKey privateKey) throws CryptoException {
        try {
            // A fresh engine is built per call with alg, so each call may use a different
            // algorithm.
            ISignature s = SignatureFactory.createSingature(alg);
            return s.sign(dataToSign, privateKey);
        } catch (Exception e) {
            // Any failure, including a factory error, is wrapped with code asap_013, so callers
            // only see CryptoException.
            throw new CryptoException("asap_013",e);
        }
    }

    /**
     * 使用公钥验签，支持多种数字签名算法
     * @param alg 数字签名算法
     * @param signedData 已签名数据
     * @param dataToSign 原始数据
     * @param publicKey 验签公钥
     * @return true：验签成功；false：验签失败。
     * @throws CryptoException 验签发生错误
     */
    public static boolean verifySign(String alg, byte[] signedData,
                                     byte[] dataToSign, PublicKey publicKey) throws CryptoException {
        try {
            ISignature s = SignatureFactory.createSingature(alg);
            return s.verifySign(signedData, dataToSign, publicKey);
        } catch (Exception e) {
            // Errors become asap_014, while a signature that simply does not match returns false.
            throw new CryptoException("asap_014",e);
        }
    }

}
