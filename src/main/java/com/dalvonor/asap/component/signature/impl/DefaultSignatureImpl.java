/*
 * Signature engine whose provider name comes from ProviderUtils, so algorithm lookups go to that
 * provider.
 */
package com.dalvonor.asap.component.signature.impl;

import com.dalvonor.asap.util.ProviderUtils;

public class DefaultSignatureImpl extends AbstractSignature {
    
    @Override
    public String getSecurityProvider() {
        return ProviderUtils.getSecurityProvider();
    }

}
