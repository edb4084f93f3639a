/*
 * Pairs a loaded key with a string identifier; both are mutable and either may be null, as the
 * no-argument KeyPairWrapper constructor passes nulls.
 */
package com.dalvonor.asap.keyloader;

import java.security.Key;

/**
 * 密钥加载器返回的密钥及其标识
 */
public class KeyWrapper {
    private Key key;

    private String id;

    public KeyWrapper(Key key, String id) {
        this.key = key;
        this.id = id;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
