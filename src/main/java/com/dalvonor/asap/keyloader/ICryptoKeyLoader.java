package com.dalvonor.asap.keyloader;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;

/**
 * 密钥加载器接口
 */
public interface ICryptoKeyLoader {

    /**
     *
     * @param msgParty 领域信息
     * @return 通过领域信息加载密钥
     */
    public KeyWrapper loadKey(Mpf msgParty) throws CryptoException;
}
