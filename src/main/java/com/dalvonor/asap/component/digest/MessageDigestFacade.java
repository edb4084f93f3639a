package com.dalvonor.asap.component.digest;

import com.dalvonor.asap.exception.CryptoException;

/**
 * 消息摘要Facade.<p />
 */
public class MessageDigestFacade {

    // ~ Constructors
    // =======================================================================
    private MessageDigestFacade() {
        // no-op
    }

    // ~ Methods
    // ==================================================================================
    /**
     * 生成摘要值
     * 
     * @param alg 算法名称
     * @param data　待摘要数据
     * @return 摘要数据byte数组
     * @throws CryptoException 摘要失败的时候抛出此异常
     */
    public static byte[] genDigest(String alg, byte[] data)
            throws CryptoException {

       try {
            IMessageDigest md = MessageDigestFactory.createMessageDigest(alg);
            return md.digest(data);
        } catch (Exception e) {
            throw new CryptoException("ASAP_015", e);
        }
    }
    
    /**
     * 核验摘要值
     * 
     * @param alg 算法名称
     * @param data　待摘要数据
     * @param digest 摘要值
     * @return 摘要验证是否通过
     * @throws CryptoException 摘要失败的时候抛出此异常
     */
    public static boolean verifyDigest(String alg, byte[] data, byte[] digest) throws CryptoException {
        try {
            IMessageDigest md = MessageDigestFactory.createMessageDigest(alg);
            return md.verifyDigest(data, digest);
        } catch (Exception e) {
            throw new CryptoException("ASAP_016", e);
        }
    }
}
