/*
 * One keystore entry for the private key loader to open; every field is a plain string from the
 * strategy file.
 */
package com.dalvonor.schema.asap.strategy;

/**
 * 本方的一个keystore：classpath路径、类型(JKS、PKCS12)、口令、别名(可选)
 */
public class MpfKeystore {
    /**
     * A path not found as a classpath resource makes the private key selector's init fail with
     * asap_030.
     */
    private String path;

    private String keyStoreType;

    private String keyStorePassword;

    /**
     * In the test strategies, one entry with an alias and one without both resolve to the same
     * key, identified as path:alias.
     */
    private String alias;

    private String keyPassword;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public void setKeyStoreType(String keyStoreType) {
        this.keyStoreType = keyStoreType;
    }

    public String getKeyStorePassword() {
        return keyStorePassword;
    }

    public void setKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getKeyPassword() {
        return keyPassword;
    }

    public void setKeyPassword(String keyPassword) {
        this.keyPassword = keyPassword;
    }
}
