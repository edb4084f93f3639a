/*
 * Asymmetric encryption and decryption through a javax.crypto Cipher, with each subclass naming
 * the security provider used for the Cipher lookup. The algorithm property is stored by its
 * setter, while encrypt and decrypt take the transformation from their alg argument.
 */
package com.dalvonor.asap.component.cipher.asymmetric.impl;

import com.dalvonor.asap.component.cipher.asymmetric.IAsymmetricCipher;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * 非对称加解密的基础实现.<p />
 */
public abstract class AbstractAsymmetricCipher implements IAsymmetricCipher {

	// ~ Fields
	// =======================================================================================
	/* 加解密算法 */
	private String algorithm;

	/**
	 * @return the provider
	 */
	public abstract String getSecurityProvider();

	public byte[] decrypt(String alg, byte[] encryptedData, Key key) throws Exception {
		// A new Cipher is built on each call, so an instance keeps no cipher state between calls;
		// doFinal then processes the whole input at once.
		Cipher c = Cipher.getInstance(alg, this.getSecurityProvider());
		c.init(Cipher.DECRYPT_MODE, key);

		return c.doFinal(encryptedData);
	}

	public byte[] encrypt(String alg, byte[] originData, Key key) throws Exception {
		Cipher c = Cipher.getInstance(alg, this.getSecurityProvider());
		c.init(Cipher.ENCRYPT_MODE, key);

		return c.doFinal(originData);
	}

	/**
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithm
	 *            the algorithm to set
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
}
