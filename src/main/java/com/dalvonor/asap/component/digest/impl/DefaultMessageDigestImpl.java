/*
 * Message digest whose provider name comes from ProviderUtils, so algorithm lookups go to that
 * provider.
 */
package com.dalvonor.asap.component.digest.impl;

import com.dalvonor.asap.util.ProviderUtils;

public class DefaultMessageDigestImpl extends AbstractMessageDigest {

    @Override
    public String getSecurityProvider() {
        return ProviderUtils.getSecurityProvider();
    }
}
