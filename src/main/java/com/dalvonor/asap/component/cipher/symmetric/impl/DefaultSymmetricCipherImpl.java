/*
 * Symmetric engine whose base-class Cipher and KeyGenerator lookups use the provider name from
 * ProviderUtils.getSecurityProvider.
 */
package com.dalvonor.asap.component.cipher.symmetric.impl;

import com.dalvonor.asap.util.ProviderUtils;

/**
 * 默认的对称加解密引擎.<p />
 */
public class DefaultSymmetricCipherImpl extends AbstractSymmetricCipher {

    /**
     * 获取安全提供者.
     * 
     * @return 安全提供者名称
     */
    @Override
    public String getSecurityProvider() {
        return ProviderUtils.getSecurityProvider();
    }
}
