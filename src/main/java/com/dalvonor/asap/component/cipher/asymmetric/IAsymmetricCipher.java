package com.dalvonor.asap.component.cipher.asymmetric;

import java.security.Key;

/**
 * 非对称加解密引擎接口.<p />
 */
public interface IAsymmetricCipher {

	/**
	 * 非对称加密
	 * 
	 * @param alg 算法
	 * @param data　原始数据
	 * @param privateKey 密钥
	 * @return 加密后的结果
	 * @throws Exception
	 */
	public byte[] encrypt(String alg, byte[] data, Key privateKey)
			throws Exception;

	/**
	 * 非对称解密
	 * 
	 * @param alg 算法
	 * @param data　加密数据
	 * @param publicKey　密钥
	 * @return 解密后的结果
	 * @throws Exception 解密失败的时候抛出此异常
	 */
	public byte[] decrypt(String alg, byte[] data, Key publicKey) throws Exception;

}
