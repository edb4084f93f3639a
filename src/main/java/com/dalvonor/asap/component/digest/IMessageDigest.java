package com.dalvonor.asap.component.digest;

/**
 * 摘要算法接口. <br/>
 */
public interface IMessageDigest {

    /**
     * 摘要方法
     * 
     * @param data 待摘要数据
     * @return 摘要值
     * @throws Exception 
     */
    public byte[] digest(byte[] data) throws Exception;

    /**
     * 摘要验证方法
     * 
     * @param data 待摘要数据
     * @param digest 摘要值
     * @return 验证是否通过
     * @throws Exception 
     */
    public boolean verifyDigest(byte[] data, byte[] digest) throws Exception;
}
