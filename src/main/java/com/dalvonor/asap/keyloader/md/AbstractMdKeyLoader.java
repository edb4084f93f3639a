/*
 * Wraps the digest key string from the subclass in a StringKey and returns it inside a KeyWrapper,
 * with null as the second wrapper argument.
 */
package com.dalvonor.asap.keyloader.md;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.keyloader.ICryptoKeyLoader;
import com.dalvonor.asap.keyloader.KeyWrapper;
import com.dalvonor.schema.asap.commons.Mpf;

public abstract class AbstractMdKeyLoader implements ICryptoKeyLoader {
    
    public KeyWrapper loadKey(Mpf msgParty) throws CryptoException {
        return new KeyWrapper(new StringKey(getMdKey(msgParty)), null);
    }

    public abstract String getMdKey(Mpf msgParty) throws CryptoException;
}
