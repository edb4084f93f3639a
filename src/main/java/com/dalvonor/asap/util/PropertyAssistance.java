/*
 * Builds one Properties object from two sources. The default file must exist and is loaded first;
 * an optional extra file from a second loader is loaded after it, and its keys replace the
 * matching defaults.
 */
package com.dalvonor.asap.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropertyAssistance {
    private static Log logger = LogFactory.getLog(PropertyAssistance.class);


    private PropertyAssistance() {
    }


    /**
     * 加载默认配置，再用额外配置（若存在）覆盖.
     * 
     * @param defaultLoader
     * @param defaultFilePath
     * @param extraLoader
     * @param extraFilePath
     * @return
     * @throws IOException
     */
    public static Properties generate(ClassLoader defaultLoader, String defaultFilePath, ClassLoader extraLoader,
            String extraFilePath) throws IOException {
        Properties p = new Properties();
        // getResourceAsStream yields null for a missing resource, and the load then fails, so the
        // default file is required.
        InputStream in = defaultLoader.getResourceAsStream(defaultFilePath);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        // The extra file is skipped if its loader or path is null or the resource cannot be found;
        // the defaults are then returned unchanged.
        if (extraLoader != null && extraFilePath != null) {
            InputStream extra = extraLoader.getResourceAsStream(extraFilePath);
            if (extra != null) {
                Properties p2 = new Properties();
                try {
                    p2.load(extra);
                } finally {
                    extra.close();
                }
                // Keys in the extra file win: a default secretKeySize=128 with an extra
                // secretKeySize=256 gives 256, and keys found only in the defaults are kept.
                p.putAll(p2);
            }
        }
        // Logs the entire merged content at info level.
        logger.info(p);
        return p;
    }

}
