package com.dalvonor.asap.component.cipher.symmetric;

/**
 * 对称加解密算法接口.<p />
 */
public interface ISymmetricCipher {

    /**
     * <p>
     * Description: 对称加密.
     * </p>
     * 
     * @param alg 算法
     * @param originData 原始数据
     * @param secretKey 密钥
     * @return 加密后数据
     * @throws Exception 
     */
    public byte[] encrypt(String alg, byte[] originData, byte[] secretKey)
            throws Exception;

    /**
     * <p>
     * Description: 对称解密.
     * </p>
     * 
     * @param alg 算法
     * @param encryptedData 密文数据
     * @param secretKey 密钥
     * @return 解密后数据
     * @throws Exception 当解密失败时抛出异常.
     */
    public byte[] decrypt(String alg, byte[] encryptedData, byte[] secretKey)
            throws Exception;

    /**
     * <p>
     * Description: 产生对称算法使用的密钥串.
     * </p>
     * 
     * @return 密钥串
     * @throws Exception 
     */
    public byte[] generateSecretKey() throws Exception;
}
