/*
 * Key settings for one merchant. The test merchant that has only an md key shows that empty
 * certificate and keystore lists make both key-pair loaders return null.
 */
package com.dalvonor.schema.asap.strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 密钥策略：摘要密钥、对方证书的classpath路径、本方的keystore
 */
public class KeyStrategy {
    private String mdKey;

    private List<String> bill99PublicKeyFilePaths;

    private List<MpfKeystore> mpfKeystores;

    public String getMdKey() {
        return mdKey;
    }

    public void setMdKey(String mdKey) {
        this.mdKey = mdKey;
    }

    public List<String> getBill99PublicKeyFilePaths() {
        // Both list getters create an empty list on first call, so they never return null and
        // callers may add to the returned list, as the loader test does.
        if (bill99PublicKeyFilePaths == null) {
            bill99PublicKeyFilePaths = new ArrayList<String>();
        }
        return bill99PublicKeyFilePaths;
    }

    public void setBill99PublicKeyFilePaths(List<String> bill99PublicKeyFilePaths) {
        this.bill99PublicKeyFilePaths = bill99PublicKeyFilePaths;
    }

    public List<MpfKeystore> getMpfKeystores() {
        if (mpfKeystores == null) {
            mpfKeystores = new ArrayList<MpfKeystore>();
        }
        return mpfKeystores;
    }

    public void setMpfKeystores(List<MpfKeystore> mpfKeystores) {
        this.mpfKeystores = mpfKeystores;
    }
}
