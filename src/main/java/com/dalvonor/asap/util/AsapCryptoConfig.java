/*
 * Loads crypto settings once, at class initialisation. The bundled defaults are read through this
 * class's own loader, and asap-crypto-config.properties from the thread context loader then
 * overrides them key by key when it is present. The helpers read one class name, or every key that
 * shares a prefix, from the merged properties.
 */
package com.dalvonor.asap.util;

import com.dalvonor.asap.exception.CryptoException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.UnhandledException;

public class AsapCryptoConfig {
    public static final String CONFIG_FILE_NAME = "asap-crypto-config.properties";

    /**
     * Must be on this class's classpath, since PropertyAssistance.generate reads the default file
     * unconditionally.
     */
    private static final String PRESERVED_CONFIG_FILE_NAME = "com/dalvonor/asap/util/asap-crypto-config.default.properties";

    public static final Properties properties;

    static {
        try {
            properties = PropertyAssistance.generate(AsapCryptoConfig.class.getClassLoader(),
                    PRESERVED_CONFIG_FILE_NAME, Thread.currentThread().getContextClassLoader(), CONFIG_FILE_NAME);
        } catch (Exception e) {
            // Throwing from a static initialiser makes the class unusable; the first access fails
            // with ExceptionInInitializerError and later ones fail with NoClassDefFoundError.
            throw new UnhandledException(new CryptoException("asap_040", e));
        }
    }

    public static Map<String, String> getMap(String prefix) {
        Map<String, String> map = new HashMap<String, String>();
        for (Object okey : properties.keySet()) {
            String key = (String) okey;
            if (key.startsWith(prefix)) {
                // The prefix and one separator character are stripped, so prefix "cipher" turns
                // key "cipher.rsa" into "rsa"; a key equal to the prefix itself makes substring
                // throw.
                map.put(key.substring(prefix.length() + 1), properties.getProperty(key));
            }
        }
        return map;
    }

    /**
     * 得到属性值所指定的class
     *
     * @param propertyName
     * @return
     * @throws ClassNotFoundException
     */
    public static Class getClass(String propertyName) throws ClassNotFoundException {
        // A missing property gives null, which Class.forName rejects with an exception instead of
        // returning a class.
        return Class.forName(properties.getProperty(propertyName));
    }

    public static Map<String, Class> getClassMap(String prefix) throws ClassNotFoundException {
        Map<String, Class> map = new HashMap<String, Class>();
        for (Iterator iterator = properties.keySet().iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            if (key.startsWith(prefix)) {
                // Keys are stripped as in getMap, but each matching value is loaded as a class,
                // and the first unknown name aborts the whole map with ClassNotFoundException.
                map.put(key.substring(prefix.length() + 1), Class.forName(properties.getProperty(key)));
            }
        }
        return map;
    }

}
