/*
 * Reads X.509 certificates from classpath resources listed in each strategy, caches them per
 * memberCode:featureCode, and supplies them, wrapped with their serial numbers as ids, to the
 * filtering and selection in AbstractPublicKeyLoader. init must run first; after it,
 * selectCertificates only reads the cache.
 */
package com.dalvonor.asap.keyloader.pub;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.model.strategy.StrategyAware;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.Strategy;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.Validate;

/**
 * 证书都从本地文件中获取
 * 
 */
public class CertificateSelectorByFileImpl extends AbstractPublicKeyLoader implements StrategyAware {

    protected Map<String/* mpf.memebercode:mpf.featurecode */, List<X509Certificate>> certListMap = new HashMap<String, List<X509Certificate>>();

    public void init(List<Strategy> strategy) throws CryptoException {
        for (Iterator iterator = strategy.iterator(); iterator.hasNext();) {
            Strategy st = (Strategy) iterator.next();
            List<String> bill99PublicKeyFilePaths = st.getKeyStrategy().getBill99PublicKeyFilePaths();
            // A strategy with no paths, null or empty, adds no map entry, so lookups for its mpf
            // get null.
            if (CollectionUtils.isEmpty(bill99PublicKeyFilePaths)) {
                continue;
            }
            List<X509Certificate> certs = new ArrayList<X509Certificate>();
            for (String bpk : bill99PublicKeyFilePaths) {
                try {
                    // The String argument binds to the private classpath overload below, not to
                    // the inherited stream or byte-array ones. A parse failure aborts init with
                    // CryptoException ASAP_009, and strategies already put stay registered.
                    certs.add(generateCert(bpk));
                } catch (CertificateException e) {
                    throw new CryptoException("ASAP_009", e);
                }
            }
            // A later strategy with the same memberCode:featureCode replaces the earlier list.
            certListMap.put(st.getMpf().getMemberCode() + ":" + st.getMpf().getFeatureCode(), certs);
        }
    }

    /**
     * Ids are the decimal serial numbers, so certificates sharing a serial number get equal ids. A
     * new list is built so filtering never alters the cached list. Null when the mpf has no entry.
     */
    protected List<CertWrapper> selectCertificates(Mpf mpf) throws CryptoException {
        List<X509Certificate> list = certListMap.get(mpf.getMemberCode() + ":" + mpf.getFeatureCode());
        if (list == null) {
            return null;
        }
        List<CertWrapper> cw = new ArrayList<CertWrapper>();
        for(X509Certificate certificate : list) {
            cw.add(new CertWrapper(String.valueOf(certificate.getSerialNumber()),certificate));
        }
        return cw;
    }

    private static X509Certificate generateCert(String filePath) throws CertificateException {
        // A null or empty path fails here with IllegalArgumentException before any resource
        // lookup.
        Validate.notEmpty(filePath, "file public keyloader: filepath can't not be empty");
        return generateCert(Thread.currentThread().getContextClassLoader().getResourceAsStream(filePath));
    }

}
