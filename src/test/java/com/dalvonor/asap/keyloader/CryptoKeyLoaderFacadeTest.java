/*
 * Exercises key loading against the test strategy file and against a loader built here. It covers
 * which candidates survive, how one key is chosen, and what comes back for a merchant without
 * keys. Candidates keep only certificates valid now, sorted by notAfter ascending. loadKey takes
 * the first one that outlives the deadline, or falls back to the earliest.
 */
package com.dalvonor.asap.keyloader;

import static com.dalvonor.asap.TestKeys.certificate;
import static com.dalvonor.asap.TestKeys.keyPair;
import static com.dalvonor.asap.TestKeys.mpf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.keyloader.md.StringKey;
import com.dalvonor.asap.keyloader.pri.AbstractPrivateKeyLoader;
import com.dalvonor.asap.keyloader.pri.KeyPairWrapper;
import com.dalvonor.asap.keyloader.pri.PrivateKeySelectorByFilePlainTextPasswordImpl;
import com.dalvonor.asap.keyloader.pub.AbstractPublicKeyLoader;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.KeyStrategy;
import com.dalvonor.schema.asap.strategy.MpfKeystore;
import com.dalvonor.schema.asap.strategy.Strategy;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CryptoKeyLoaderFacadeTest {

    @Test
    public void loadsThePeersCertificate() throws Exception {
        // For the peer's key, the wrapper's id is the certificate serial in decimal and its key is
        // the certificate's public key.
        KeyPairWrapper kpw = (KeyPairWrapper) CryptoKeyLoaderFacade.loadKey(KeyType.publicKey, mpf("10003", "PKI"));
        X509Certificate cert = (X509Certificate) kpw.getCertificate();
        assertEquals("CN=asap test merchant", cert.getSubjectX500Principal().getName());
        assertEquals(cert.getPublicKey(), kpw.getKey());
        assertEquals(String.valueOf(cert.getSerialNumber()), kpw.getId());
    }

    @Test
    public void loadsPrivateKeysWithAndWithoutAlias() throws Exception {
        List<KeyWrapper> candidates = CryptoKeyLoaderFacade.loadKeyCandidates(KeyType.privateKey, mpf("10003", "PKI"));
        // Two keystore entries for the same file, one naming the alias and one not, both yield the
        // merchant entry.
        assertEquals(2, candidates.size());
        for (KeyWrapper kw : candidates) {
            KeyPairWrapper kpw = (KeyPairWrapper) kw;
            assertEquals("keys/merchant.p12:merchant", kpw.getId());
            // Equal RSA moduli show that each private key belongs to the certificate stored with
            // it.
            assertEquals(((RSAPublicKey) kpw.getCertificate().getPublicKey()).getModulus(),
                    ((RSAPrivateKey) kpw.getKey()).getModulus());
        }
    }

    @Test
    public void loadsTheMdKey() throws Exception {
        List<KeyWrapper> candidates = CryptoKeyLoaderFacade.loadKeyCandidates(KeyType.mdKey, mpf("10001", "DIGEST"));
        assertEquals(1, candidates.size());
        // Comparing with a new StringKey instance relies on StringKey equality by value.
        assertEquals(new StringKey("md-secret"), candidates.get(0).getKey());
    }

    @Test
    public void aMerchantWithoutKeysHasNoCandidates() throws Exception {
        Mpf digestOnly = mpf("10001", "DIGEST");
        // A merchant with only an md key gets null, not an empty list, from both key-pair loaders.
        assertNull(CryptoKeyLoaderFacade.loadKey(KeyType.publicKey, digestOnly));
        assertNull(CryptoKeyLoaderFacade.loadKeyCandidates(KeyType.publicKey, digestOnly));
        assertNull(CryptoKeyLoaderFacade.loadKey(KeyType.privateKey, digestOnly));
        assertNull(CryptoKeyLoaderFacade.loadKeyCandidates(KeyType.privateKey, digestOnly));
    }

    /** A public key loader over certificates made here, each valid between two day offsets. */
    private static class MadeCertificatesLoader extends AbstractPublicKeyLoader {
        private final List<CertWrapper> certs = new ArrayList<CertWrapper>();

        MadeCertificatesLoader(int deadLine, int[]... validity) throws Exception {
            // Days before expiry within which loadKey passes over a certificate if a longer-lived
            // one exists.
            setDeadLine(deadLine);
            // All certificates share one key pair; only their validity windows differ.
            KeyPair kp = keyPair("RSA", 1024);
            for (int[] v : validity) {
                certs.add(new CertWrapper(v[0] + ".." + v[1], certificate(kp, "SHA256withRSA", v[0], v[1])));
            }
        }

        @Override
        protected List<CertWrapper> selectCertificates(Mpf mpf) {
            // A fresh copy on each call, so whatever the loader does to the returned list leaves
            // certs unchanged.
            return new ArrayList<CertWrapper>(certs);
        }
    }

    @Test
    public void candidatesDropInvalidCertificatesAndSortByNotAfter() throws Exception {
        // With deadLine 30, -10..-1 has expired and 1..500 is not yet valid, so both drop; -1..10
        // ends before -1..400, so it sorts first.
        MadeCertificatesLoader loader = new MadeCertificatesLoader(30,
                new int[] { -1, 400 }, new int[] { -10, -1 }, new int[] { 1, 500 }, new int[] { -1, 10 });
        List<String> ids = new ArrayList<String>();
        // A null Mpf works here because selectCertificates ignores it.
        for (KeyWrapper kw : loader.loadKeyCandidates(null)) {
            ids.add(kw.getId());
        }
        assertEquals(Arrays.asList("-1..10", "-1..400"), ids);
        // the earliest expires within the 30 days of deadLine, so the next is taken
        assertEquals("-1..400", loader.loadKey(null).getId());
    }

    @Test
    public void getOnlyOneFallsBackToTheEarliestWhenNoneOutlivesTheDeadLine() throws Exception {
        KeyPair kp = keyPair("RSA", 1024);
        KeyPairWrapper early = new KeyPairWrapper("early", certificate(kp, "SHA256withRSA", -1, 10));
        KeyPairWrapper late = new KeyPairWrapper("late", certificate(kp, "SHA256withRSA", -1, 20));
        List<KeyPairWrapper> list = Arrays.asList(early, late);
        // With 15 days, early ends in 10 days and is skipped, while late ends in 20 and is taken.
        // With 30 days neither outlives the deadline, so the earliest, early, is returned. A lone
        // certificate is returned even when it does not outlive it.
        assertSame(late, AbstractPrivateKeyLoader.getOnlyOne(list, new Date(), 15));
        assertSame(early, AbstractPrivateKeyLoader.getOnlyOne(list, new Date(), 30));
        assertSame(late, AbstractPrivateKeyLoader.getOnlyOne(Collections.singletonList(late), new Date(), 30));
    }

    @Test
    public void missingKeystoreResourceIsAnError() {
        // A keystore path absent from the classpath; init must fail while reading the strategies,
        // before any key is asked for.
        MpfKeystore mks = new MpfKeystore();
        mks.setPath("keys/missing.p12");
        mks.setKeyStoreType("PKCS12");
        Strategy st = new Strategy();
        st.setMpf(mpf("1", "1"));
        st.setKeyStrategy(new KeyStrategy());
        st.getKeyStrategy().getMpfKeystores().add(mks);
        try {
            new PrivateKeySelectorByFilePlainTextPasswordImpl().init(Collections.singletonList(st));
            fail();
        } catch (CryptoException e) {
            assertEquals("asap_030", e.getErrCode());
        }
    }
}
