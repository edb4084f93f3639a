/*
 * Loads private keys with their certificates from classpath keystores named in each strategy,
 * caches them per memberCode:featureCode, and serves copies of the cached lists to the filtering
 * and selection in AbstractPrivateKeyLoader. init must run before any lookup; until then, or for
 * an mpf with no usable keystore, selectKeyCandidates returns null. Every configured password
 * passes through the subclass's decerate before use.
 */
package com.dalvonor.asap.keyloader.pri;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.model.strategy.StrategyAware;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.MpfKeystore;
import com.dalvonor.schema.asap.strategy.Strategy;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.EnumerationUtils;
import org.apache.commons.collections.functors.NotNullPredicate;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 私钥都从文件中获取。
 */
public abstract class PrivateKeySelectorByFileImpl extends AbstractPrivateKeyLoader implements StrategyAware {

    /**
     * Filled only by init; a later strategy with the same memberCode:featureCode replaces the
     * earlier entry, and a strategy that yields no keys adds none.
     */
    protected Map<String/* mpf.memebercode:mpf.featurecode */, List<KeyPairWrapper>> privateKeyListMap = new HashMap<String, List<KeyPairWrapper>>();

    private static final Log logger = LogFactory.getLog(PrivateKeySelectorByFileImpl.class);

    public void init(List<Strategy> strategy) throws CryptoException {
        for (Iterator iterator = strategy.iterator(); iterator.hasNext();) {
            Strategy st = (Strategy) iterator.next();
            List<MpfKeystore> mpfKeystore = st.getKeyStrategy().getMpfKeystores();
            // Null entries are removed in place from the strategy's own keystore list.
            CollectionUtils.filter(mpfKeystore, NotNullPredicate.getInstance());
            List<KeyPairWrapper> certs = new ArrayList<KeyPairWrapper>();
            for (MpfKeystore mks : mpfKeystore) {
                try {
                    // A GeneralSecurityException or IOException while loading or reading a
                    // keystore aborts the whole init with a CryptoException; strategies already
                    // put stay in the map, later ones are never registered.
                    KeyStore ks = generateKeyStore(mks.getKeyStoreType(), mks.getPath(), decerate(mks.getKeyStorePassword()));
                    if (logger.isDebugEnabled()) {
                        logger.debug(mks.getPath() + ":" + EnumerationUtils.toList(ks.aliases()));
                    }

                    KeyPairWrapper kpw = new KeyPairWrapper();
                    //优先配置中的别名
                    //遍历别名找出与证书中一致的私钥对；别名选择不限定
                    if (StringUtils.isEmpty(mks.getAlias())) {

                        for (Enumeration aliases = ks.aliases(); aliases.hasMoreElements();) {
                            String alias = (String) aliases.nextElement();

                            Certificate certificate = ks.getCertificate(alias);
                            if (certificate == null) {
                                continue;
                            }
                            // The certificate is set before the key is known, but the loop breaks
                            // only on an alias that also has a key, so the kept certificate and
                            // key come from the same alias.
                            kpw.setCertificate(certificate);

                            // The automatic search reads entries with the keystore password,
                            // whereas the configured-alias branch uses the separate key password.
                            Key key = ks.getKey(alias, decerate(mks.getKeyStorePassword()).toCharArray());
                            if (key != null) {
                                kpw.setKey(key);
                                kpw.setId(mks.getPath() + ":" + alias);
                                break;
                            }
                        }
                        // No alias held both a certificate and a key, so this keystore adds
                        // nothing.
                        if (kpw.getKey() == null) {
                            continue;
                        }
                    } else {
                        //读取制定别名

                        Certificate certificate = ks.getCertificate(mks.getAlias());
                        // A missing certificate or key under the configured alias skips this
                        // keystore silently instead of failing.
                        if (certificate == null) {
                            continue;
                        }
                        kpw.setCertificate(certificate);

                        Key key = ks.getKey(mks.getAlias(), decerate(mks.getKeyPassword()).toCharArray());
                        if (key == null) {
                            continue;
                        }
                        kpw.setKey(key);
                        // Ids have the form path:alias, e.g. a keystore at keys/a.jks with alias
                        // signer gives keys/a.jks:signer.
                        kpw.setId(mks.getPath() + ":" + mks.getAlias());

                    }
                    certs.add(kpw);
                } catch (GeneralSecurityException e) {
                    throw new CryptoException("ASAP_010", e);
                } catch (IOException e) {
                    throw new CryptoException("ASAP_000", e);
                }
            }

            if (CollectionUtils.isNotEmpty(certs)) {
                privateKeyListMap.put(st.getMpf().getMemberCode() + ":" + st.getMpf().getFeatureCode(), certs);
            }

        }

    }

    /** 解密 **/
    protected abstract String decerate(String password);

    /**
     * Captured once, when the class is initialised, from whichever thread triggers that, and then
     * used for every keystore lookup.
     */
    private static ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    private KeyStore generateKeyStore(String storeAlg, String path, String storePassword) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException,
            CryptoException {
        // path is resolved as a classpath resource, not a file system path; a missing resource
        // raises CryptoException asap_030 carrying the path.
        InputStream is = classLoader.getResourceAsStream(path);

        if (is == null) {
            throw new CryptoException("asap_030", path, null);
        }

        try {
            KeyStore ks = KeyStore.getInstance(storeAlg);
            // defaultString turns a null password into an empty one before it becomes a char
            // array.
            ks.load(is, StringUtils.defaultString(storePassword).toCharArray());
            return ks;
        } finally {
            is.close();
        }
    }

    /**
     * Returns a copy so filtering and sorting in the base class never alter the list cached in
     * privateKeyListMap, or null when the mpf has no entry.
     */
    @Override
    protected List<KeyPairWrapper> selectKeyCandidates(Mpf mpf) throws CryptoException {
        // The key must be built exactly as in init: memberCode, a colon, then featureCode.
        List<KeyPairWrapper> list = privateKeyListMap.get(mpf.getMemberCode() + ":" + mpf.getFeatureCode());
        return list == null ? null : new ArrayList<KeyPairWrapper>(list);
    }

}
