/*
 * Holds system-level settings loaded once at class initialisation. The bundled default file is
 * overridden by asap-system-config.properties from the context class loader when that file is
 * present. ProviderUtils reads its provider and key-size keys from here.
 */
package com.dalvonor.asap.util;

import com.dalvonor.asap.exception.CryptoException;

import java.util.Properties;

import org.apache.commons.lang.UnhandledException;

public class AsapSystemConfig {
    public static final String CONFIG_FILE_NAME = "asap-system-config.properties";

    private static final String PRESERVED_CONFIG_FILE_NAME = "com/dalvonor/asap/util/asap-system-config.default.properties";

    public static final Properties properties;

    static {
        try {
            properties = PropertyAssistance.generate(AsapSystemConfig.class.getClassLoader(),
                    PRESERVED_CONFIG_FILE_NAME, Thread.currentThread().getContextClassLoader(), CONFIG_FILE_NAME);
        } catch (Exception e) {
            // AsapCryptoConfig uses the same code asap_040, so only the wrapped cause shows which
            // file failed to load.
            throw new UnhandledException(new CryptoException("asap_040", e));
        }
    }

}
