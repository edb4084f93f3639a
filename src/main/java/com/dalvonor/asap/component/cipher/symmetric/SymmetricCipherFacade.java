package com.dalvonor.asap.component.cipher.symmetric;

import com.dalvonor.asap.exception.CryptoException;

/**
 * 对称分组算法Facade：对数据进行对称加解密.<p />
 */
public class SymmetricCipherFacade {

	// ~ Constructors
	// =======================================================================

	private SymmetricCipherFacade() {
		// no-op
	}

	// ~ Methods
	// ==================================================================================
	/**
	 * <p>
	 * Description: 为指定算法产生一个随机的密钥数据.
	 * </p>
	 * 
	 * @param algFormat
	 *            算法名称
	 * @return 随机密钥byte数组
	 * @throws CryptoException
	 *             生成密钥失败的时候抛出此异常
	 */
	public static byte[] createRandomSecretKey(String algFormat)
			throws CryptoException {
		try {
			ISymmetricCipher sc = SymmetricCipherFactory
					.createSymmetricCipher(algFormat);
			return sc.generateSecretKey();
		} catch (Exception e) {
			throw new CryptoException("ASAP_017", e);
		}
	}

	/**
	 * <p>
	 * Description: 用提供的密钥对数据进行加密.
	 * </p>
	 * 
	 * @param algFormat
	 *            算法名称
	 * @param originData
	 *            原始数据
	 * @param secretKey
	 *            加密密钥
	 * @return 加密后的数据
	 * @throws CryptoException
	 *             加密失败的时候抛出此异常
	 */
	public static byte[] encrypt(String algFormat, byte[] originData,
			byte[] secretKey) throws CryptoException {
		try {
			ISymmetricCipher sc = SymmetricCipherFactory
					.createSymmetricCipher(algFormat);
			return sc.encrypt(algFormat, originData, secretKey);
		} catch (Exception e) {
			throw new CryptoException("ASAP_011", e);
		}
	}

	/**
	 * <p>
	 * Description: 用提供的密钥对数据进行解密.
	 * </p>
	 * 
	 * @param algFormat
	 *            算法名称
	 * @param encryptedData
	 *            加密数据
	 * @param secretKey
	 *            解密使用的密钥
	 * @return 解密后的数据
	 * @throws CryptoException
	 *             解密失败的时候抛出此异常
	 */
	public static byte[] decrypt(String algFormat, byte[] encryptedData,
			byte[] secretKey) throws CryptoException {
		try {
			ISymmetricCipher sc = SymmetricCipherFactory
					.createSymmetricCipher(algFormat);
			return sc.decrypt(algFormat, encryptedData, secretKey);
		} catch (Exception e) {
			throw new CryptoException("ASAP_012", e);
		}
	}
}
