package com.dalvonor.asap.keyloader;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;

import java.util.Collections;
import java.util.List;

/**
 * <dl>
 * <dt>功能:  <dd>crypto密钥的加载</dd>
 * </dl>
 */
public class CryptoKeyLoaderFacade {

    /**
     *
     * @param keyType 密钥类型
     * @param msgParty 报文容器
     * @return 与报文容器相匹配的密钥候选列表
     * @throws CryptoException 当密钥不存在时，抛出异常
     */
    public static List<KeyWrapper> loadKeyCandidates(KeyType keyType,
                                                  Mpf msgParty) throws CryptoException {
        // Loaders are cached per key type, so repeat calls get the same instance.
        ICryptoKeyLoader ckl =
                CryptoKeyLoaderFactory.createKeyLoader(keyType);
        if(ckl instanceof ICryptoKeyCandidatesLoader){
            ICryptoKeyCandidatesLoader ckcl = (ICryptoKeyCandidatesLoader) ckl;
            return ckcl.loadKeyCandidates(msgParty);
        }        
        // A loader without candidate support gives an immutable one-element list.
        return Collections.singletonList(ckl.loadKey(msgParty));
    }
    
    /**
     *
     * @param keyType 密钥类型
     * @param msgParty 报文容器
     * @return 与报文容器相匹配的密钥
     * @throws CryptoException 当密钥不存在时，抛出异常
     */
    public static KeyWrapper loadKey(KeyType keyType,
                                     Mpf msgParty) throws CryptoException {
        ICryptoKeyLoader ckl = CryptoKeyLoaderFactory.createKeyLoader(keyType);
        // Calls loadKey even on candidate loaders, so their candidate list is not used.
        return ckl.loadKey(msgParty);
    }
}
