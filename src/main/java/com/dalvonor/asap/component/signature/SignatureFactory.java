/*
 * Builds signature engines whose class is read once, from the crypto config key
 * signature.engineClass, when this class initializes. Each createSingature call creates a new
 * engine and sets its algorithm.
 */
package com.dalvonor.asap.component.signature;

import com.dalvonor.asap.util.AsapCryptoConfig;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.UnhandledException;

public class SignatureFactory {

    private static final Class engineClass;
    
    static {
        try {
            engineClass = AsapCryptoConfig
                    .getClass("signature.engineClass");
        } catch (Exception e) {
            // If the class cannot be read, class initialization fails, and every later use of this
            // factory fails too.
            throw new UnhandledException(e);
        }
    }

    private SignatureFactory() {
    }

    public static ISignature createSingature(String alg) {
        try {
            // The engine class needs a public no-arg constructor and a writable algorithm
            // property, and any failure is rethrown unchecked.
            ISignature s = (ISignature) engineClass.newInstance();
            // 依赖 PropertyUtils.setProperty
            PropertyUtils.setProperty(s, "algorithm", alg);
            return s;
        } catch (Exception e) {
            throw new UnhandledException(e);
        }
    }
}
