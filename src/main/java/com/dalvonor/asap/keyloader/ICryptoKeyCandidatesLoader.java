/*
 * Key loader that can return several candidate keys for a message party and takes a deadLine value
 * set by the factory.
 */
package com.dalvonor.asap.keyloader;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;

import java.util.List;

/**
 * 密钥加载器接口
 */
public interface ICryptoKeyCandidatesLoader extends ICryptoKeyLoader{

    /**
     *
     * @param msgParty 领域信息
     * @return 通过领域信息加载密钥的列表
     */
    public List<KeyWrapper> loadKeyCandidates(Mpf msgParty) throws CryptoException;

    public void setDeadLine(int deadLine);
}
