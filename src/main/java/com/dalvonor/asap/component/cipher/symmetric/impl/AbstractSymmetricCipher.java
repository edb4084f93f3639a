package com.dalvonor.asap.component.cipher.symmetric.impl;

import com.dalvonor.asap.component.cipher.symmetric.ISymmetricCipher;
import com.dalvonor.asap.util.ProviderUtils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 此加解密为对称加解密算法实现.<p />
 */
public abstract class AbstractSymmetricCipher implements ISymmetricCipher {

	// ~ Fields
	// ==================================================================================
	/** Logger. */
	protected Log logger = LogFactory.getLog(getClass());

	/** 加解密算法. */
	private String algorithm;

	/**
	 * 提取与算法相对应的 java.security.Key 类型名称, 用于对称密钥生成. <br/>
	 * 例如： AES/CBC/PKCS5Padding 的 算法名字为 AES <br/>
	 * DES/CBC/PKCS5Padding 的 算法名字为 DES <br/>
	 * 
	 * @return key算法.
	 */
	protected String getKeyAlg() {
		if (this.algorithm.indexOf('/') > 0) {
			return this.algorithm.substring(0, this.algorithm.indexOf('/'));
		}
		return this.algorithm;
	}

	/**
	 * <p>
	 * Description: 对称加密.
	 * </p>
	 * 
	 * @param originData
	 *            - 原始数据.
	 * @param secretKey
	 *            - 密钥.
	 * @return 加密数据.
	 */
	public byte[] encrypt(String alg, byte[] originData, byte[] secretKey)
			throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("alg:" + alg);
			logger.debug("originData:" + ArrayUtils.toString(originData));
		}

		Cipher c = Cipher.getInstance(alg, getSecurityProvider());
		if (StringUtils.containsIgnoreCase(c.getAlgorithm(), "ecb")) {
			c.init(Cipher.ENCRYPT_MODE, this.transform(secretKey));
		} else {
			c.init(Cipher.ENCRYPT_MODE, this.transform(secretKey),
					new IvParameterSpec(getIv(c)));
		}

		return c.doFinal(originData);
	}

	/**
	 * <p>
	 * Description: 对称解密.
	 * </p>
	 * 
	 * @param encryptedData
	 *            - 加密数据.
	 * @param secretKey
	 *            - 密钥.
	 * @return 解密数据.
	 */
	public byte[] decrypt(String alg, byte[] encryptedData, byte[] secretKey)
			throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("alg:" + alg);
			logger.debug("encryptedData:" + ArrayUtils.toString(encryptedData));
		}
		Cipher c = Cipher.getInstance(alg, getSecurityProvider());
		if (StringUtils.containsIgnoreCase(c.getAlgorithm(), "ecb")) {
			c.init(Cipher.DECRYPT_MODE, this.transform(secretKey));
		} else {
			c.init(Cipher.DECRYPT_MODE, this.transform(secretKey),
					new IvParameterSpec(getIv(c)));
		}

		if (logger.isDebugEnabled()) {
			logger.debug("encryptedData:" + ArrayUtils.toString(encryptedData));
		}

		return c.doFinal(encryptedData);
	}

	/**
	 * 子类可覆盖该方法用以提供各自生成 IV 参数的方法.
	 * 
	 * @param cipher
	 *            Cipher
	 * @return IV值
	 */
	protected byte[] getIv(Cipher cipher) {
		if (logger.isDebugEnabled()) {
			logger.debug("cipher.getBlockSize():" + cipher.getBlockSize());
		}

		return new byte[cipher.getBlockSize()];
	}

	/**
	 * <p>
	 * Description: 将原始密钥串转换为 java.security.Key 对象
	 * </p>
	 * <br>
	 * 
	 * @param encodedKey
	 *            - 原始密钥数据.
	 * @return SeretKey 对象.
	 * @throws Exception
	 */
	private SecretKey transform(byte[] encodedKey) throws Exception {
		SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, this
				.getKeyAlg());

		if (logger.isDebugEnabled()) {
			logger.debug("secretKeySpec:" + secretKeySpec);
		}

		return secretKeySpec;
	}

	/**
	 * <p>
	 * Description: 生成 key 数据.
	 * </p>
	 * 
	 * @return 密钥数据.
	 * @throws Exception
	 */
	public byte[] generateSecretKey() throws Exception {
		KeyGenerator kg = KeyGenerator.getInstance(this.getKeyAlg(),
				this.getSecurityProvider());
		kg.init(ProviderUtils.getSecretKeySize());
		return kg.generateKey().getEncoded();
	}

	/**
	 * @return the provider
	 */
	public abstract String getSecurityProvider();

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

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("securityProvider", this.getSecurityProvider())
				.append("algorithm", this.algorithm).toString();
	}

}
