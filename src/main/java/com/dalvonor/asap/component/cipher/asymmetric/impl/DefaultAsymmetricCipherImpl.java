/*
 * Asymmetric engine whose Cipher lookups use the provider name returned by
 * ProviderUtils.getSecurityProvider.
 */
package com.dalvonor.asap.component.cipher.asymmetric.impl;

import com.dalvonor.asap.util.ProviderUtils;

/**
 * 默认的非对称加解密引擎.<p />
 */
public class DefaultAsymmetricCipherImpl extends AbstractAsymmetricCipher {

	/**
	 * 获取安全提供者
	 * @return 安全提供者名称
	 */
	@Override
	public String getSecurityProvider() {
		return ProviderUtils.getSecurityProvider();
	}
}
