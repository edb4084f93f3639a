/*
 * Reads the active provider name and the secret key size from AsapSystemConfig at class
 * initialisation. When a provider key is configured, it also registers the configured provider
 * class with java.security.Security. Other utilities read the results through the getters. Any
 * failure aborts class initialisation with an UnhandledException.
 */
package com.dalvonor.asap.util;

import java.security.Provider;
import java.security.Security;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.UnhandledException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProviderUtils {

    private ProviderUtils() {
    }

    private static Log logger = LogFactory.getLog(ProviderUtils.class);

    private static String activeProviderKey;

    private static final int secretKeySize;
    static {

        try {
            String providerKey = AsapSystemConfig.properties.getProperty("activeProvider.key");

            // A missing or empty secretKeySize property falls back to 128, while a non-numeric
            // value aborts initialisation with a NumberFormatException.
            secretKeySize = Integer.parseInt(StringUtils.defaultIfEmpty(
                    AsapSystemConfig.properties.getProperty("secretKeySize"), "128"));
            if (StringUtils.isBlank(providerKey)) {
                // 使用默认的
                activeProviderKey = Security.getProviders()[0].getName();
            } else {
                activeProviderKey = providerKey;
                String activeProviderClass = AsapSystemConfig.properties.getProperty("activeProvider.class");
                // activeProvider.key must equal this provider's getName(), because lookups such as
                // those in PkcsKeyFormatUtils go by the key; addProvider puts the new provider
                // last in the preference order and skips it if a provider with that name is
                // already installed.
                Security.addProvider((Provider) Class.forName(activeProviderClass).newInstance());
            }

            if (logger.isDebugEnabled()) {
                logger.debug("secretKeySize:" + secretKeySize);
                logger.debug("activeProvider.key:" + activeProviderKey);
                logger.debug("Security.getProviders:" + ArrayUtils.toString(Security.getProviders()));
            }

        } catch (Exception e) {
            throw new UnhandledException(e);
        }
    }

    public static String getSecurityProvider() {
        return activeProviderKey;
    }

    public static int getSecretKeySize() {
        return secretKeySize;
    }

}
