/*
 * Computes and checks message digests with the JDK MessageDigest API. The algorithm name comes
 * from the algorithm property, and the provider name comes from the subclass. digest looks up a
 * new MessageDigest on each call, and verifyDigest recomputes the digest and compares it. The
 * algorithm must be set before digest is called.
 */
package com.dalvonor.asap.component.digest.impl;

import com.dalvonor.asap.component.digest.IMessageDigest;

import java.security.MessageDigest;
import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractMessageDigest implements IMessageDigest {

    private String algorithm;

    private static final Log logger = LogFactory.getLog(AbstractMessageDigest.class);

    public byte[] digest(byte[] data) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("using sc" + getSecurityProvider());
            logger.debug("md input:" + ArrayUtils.toString(data));
        }
        // A fresh instance per call means no digest state is carried between calls or shared
        // across threads.
        MessageDigest md =
                MessageDigest.getInstance(algorithm, getSecurityProvider());
        try {
            return md.digest(data);
        } catch (Exception e) {
            // The failure is logged and then rethrown unchanged, so callers see the original
            // exception type.
            logger.error(null, e);
            throw e;
        }
    }

    public boolean verifyDigest(byte[] data, byte[] digest) throws Exception {
        // Arrays.equals also returns false when the lengths differ, for example a 20-byte expected
        // value against a 32-byte computed one.
        return Arrays.equals(digest(data), digest);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public abstract String getSecurityProvider();
}
