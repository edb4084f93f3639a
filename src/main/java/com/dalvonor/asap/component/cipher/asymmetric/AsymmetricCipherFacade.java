package com.dalvonor.asap.component.cipher.asymmetric;

import com.dalvonor.asap.exception.CryptoException;

import java.security.Key;

/**
 * 非对称加密的Facade工厂<p />
 */
public class AsymmetricCipherFacade {

    // ~ Constructors
    // ================================================================================
	private AsymmetricCipherFacade() {
	}

    // ~ Methods
    // =======================================================================================
	/**
	 * 加密方法
	 * 
	 * @param alg 加密算法名称
	 * @param data 原始数据
	 * @param privateKey 密钥
	 * @return 加密后的结果
	 * @throws CryptoException 加密失败的时候抛出此异常
	 */
    public static byte[] encrypt(String alg, byte[] data, Key privateKey) throws CryptoException {
        try {
            IAsymmetricCipher signer = AsymmetricCipherFactory
                .createAsymmetricCipher(alg);
            return signer.encrypt(alg, data, privateKey);
        } catch (Exception e) {
            throw new CryptoException("asap_011", e);
        }
    }

	/**
	 * 解密方法
	 * 
	 * @param alg		算法
	 * @param data		加密数据
	 * @param publicKey	密钥
	 * @return 解密后的结果
	 * @throws CryptoException 解密失败的时候抛出此异常
	 */
    public static byte[] decrypt(String alg, byte[] data, Key publicKey) throws CryptoException {
        try {
            IAsymmetricCipher signer = AsymmetricCipherFactory
                .createAsymmetricCipher(alg);
            return signer.decrypt(alg, data, publicKey);
        } catch (Exception e) {
            throw new CryptoException("asap_012", e);
        }
    }
}
