/*
 * Builds a service for each merchant in the test strategy file, checks that the factory picks the
 * expected class, and round-trips a message through seal and unseal. Further cases change the
 * sealed data, flip single bits, toggle ignoring sign failure or plug in a refusing certificate
 * validator. Each then checks that verification fails or an error is raised.
 */
package com.dalvonor.asap.service.process;

import static com.dalvonor.asap.TestKeys.mpf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cfca.util.pki.cert.X509Cert;
import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.keyloader.CryptoKeyLoaderFacade;
import com.dalvonor.asap.keyloader.KeyType;
import com.dalvonor.asap.keyloader.pri.KeyPairWrapper;
import com.dalvonor.asap.service.process.digest.AbstractMessageDigestProcessService;
import com.dalvonor.asap.service.process.digest.CfcaMessageDigestProcessServiceImpl;
import com.dalvonor.asap.service.process.digest.MessageDigestProcessServiceImpl;
import com.dalvonor.asap.service.process.pki.PkiPkcs7ProcessServiceImpl;
import com.dalvonor.asap.service.process.pki.PkiProcessServiceImpl;
import com.dalvonor.asap.service.process.signature.AsymmetircSignProcessServiceImpl;
import com.dalvonor.asap.service.process.signature.AsymmetricSignPkcs7ProcessServiceImpl;
import com.dalvonor.asap.service.strategy.CryptoStrategyFacade;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.Test;

/**
 * Each merchant of the test strategies file, with its keys loaded as a caller loads them.
 */
public class CryptoProcessServiceFactoryTest {
    /**
     * Platform charset; sealing and every later comparison use these same bytes.
     */
    private static final byte[] MESSAGE = "支付 100.00".getBytes();

    /**
     * Loads keys as Example does, but sets them by bean property name so one path fits both
     * signature and PKI service classes.
     */
    private static ICryptoProcessService create(String memberCode, String featureCode) throws Exception {
        Mpf mpf = mpf(memberCode, featureCode);
        ICryptoProcessService service = CryptoProcessServiceFactory.create(CryptoStrategyFacade.getMerchantStrategy(mpf));
        if (service instanceof AbstractMessageDigestProcessService) {
            ((AbstractMessageDigestProcessService) service).setMdKey(CryptoKeyLoaderFacade.loadKey(KeyType.mdKey, mpf).getKey());
            return service;
        }
        KeyPairWrapper own = (KeyPairWrapper) CryptoKeyLoaderFacade.loadKey(KeyType.privateKey, mpf);
        KeyPairWrapper peer = (KeyPairWrapper) CryptoKeyLoaderFacade.loadKey(KeyType.publicKey, mpf);
        PropertyUtils.setProperty(service, "privateKey", own.getKey());
        PropertyUtils.setProperty(service, "signerCert", own.getCertificate());
        PropertyUtils.setProperty(service, "publicKey", peer.getKey());
        // Only PKI services have a writable recipientCert property, so signature services skip it.
        if (PropertyUtils.isWriteable(service, "recipientCert")) {
            PropertyUtils.setProperty(service, "recipientCert", peer.getCertificate());
        }
        return service;
    }

    private static UnsealedData roundTrip(String memberCode, String featureCode, Class<?> expected) throws Exception {
        ICryptoProcessService service = create(memberCode, featureCode);
        // An exact class match, so a subclass would fail this check.
        assertEquals(expected, service.getClass());
        UnsealedData ud = service.unseal(service.seal(MESSAGE));
        assertTrue(ud.isVerifySignResult());
        return ud;
    }

    @Test
    public void digest() throws Exception {
        roundTrip("10001", "DIGEST", MessageDigestProcessServiceImpl.class);
    }

    @Test
    public void pkcs7Digest() throws Exception {
        // A PKCS#7 digest strategy maps to CfcaMessageDigestProcessServiceImpl rather than the
        // plain digest service.
        roundTrip("10001", "P7_DIGEST", CfcaMessageDigestProcessServiceImpl.class);
    }

    @Test
    public void signature() throws Exception {
        roundTrip("10002", "SIGNATURE", AsymmetircSignProcessServiceImpl.class);
    }

    @Test
    public void pkcs7Signature() throws Exception {
        roundTrip("10002", "P7_SIGNATURE", AsymmetricSignPkcs7ProcessServiceImpl.class);
    }

    @Test
    public void signatureAndCrypto() throws Exception {
        UnsealedData ud = roundTrip("10003", "PKI", PkiProcessServiceImpl.class);
        // Only the sign-and-encrypt kinds are checked for decrypted data equal to the message.
        assertArrayEquals(MESSAGE, ud.getDecryptedData());
    }

    @Test
    public void pkcs7SignatureAndCrypto() throws Exception {
        UnsealedData ud = roundTrip("10003", "P7_PKI", PkiPkcs7ProcessServiceImpl.class);
        assertArrayEquals(MESSAGE, ud.getDecryptedData());
    }

    @Test
    public void changedMessageFailsVerification() throws Exception {
        // The four kinds without encryption; each gets a changed amount as its original data after
        // sealing.
        String[][] merchants = { { "10001", "DIGEST" }, { "10001", "P7_DIGEST" }, { "10002", "SIGNATURE" },
                { "10002", "P7_SIGNATURE" } };
        for (String[] merchant : merchants) {
            ICryptoProcessService service = create(merchant[0], merchant[1]);
            SealedData sd = service.seal(MESSAGE);
            // Unseal checks the signature or digest against originalData, so this swap must turn
            // verification false.
            sd.setOriginalData("支付 900.00".getBytes());
            assertFalse(merchant[1], service.unseal(sd).isVerifySignResult());
        }
    }

    private static UnsealedData unsealWithBrokenSignature(boolean ignoreSignFailure) throws Exception {
        PkiProcessServiceImpl service = (PkiProcessServiceImpl) create("10003", "PKI");
        service.setIgnoreSignFailure(ignoreSignFailure);
        SealedData sd = service.seal(MESSAGE);
        // Flipping the low bit of byte 10 damages the signature and leaves the other sealed fields
        // as they were.
        sd.getSignedData()[10] ^= 1;
        UnsealedData ud = service.unseal(sd);
        assertFalse(ud.isVerifySignResult());
        return ud;
    }

    @Test
    public void signatureAndCryptoWithholdsTheDataWhenTheSignatureFails() throws Exception {
        // By default a failed signature withholds the decrypted data, leaving it null.
        assertNull(unsealWithBrokenSignature(false).getDecryptedData());
    }

    @Test
    public void signatureAndCryptoHandsTheDataOverWhenIgnoringSignFailure() throws Exception {
        // With ignoreSignFailure set, the data is still decrypted and returned, though
        // verification reports false.
        assertArrayEquals(MESSAGE, unsealWithBrokenSignature(true).getDecryptedData());
    }

    @Test
    public void brokenPkcs7EnvelopeIsAnError() throws Exception {
        ICryptoProcessService service = create("10003", "P7_PKI");
        SealedData sd = service.seal(MESSAGE);
        byte[] env = sd.getSignedData();
        // For P7_PKI the PKCS#7 message sits in signedData; damaging the byte 20 from its end
        // makes unseal throw ASAP_018 instead of returning false.
        env[env.length - 20] ^= 1;
        try {
            service.unseal(sd);
            fail();
        } catch (CryptoException e) {
            assertEquals("ASAP_018", e.getErrCode());
        }
    }

    @Test
    public void refusingCertificateValidatorFailsPkcs7Verification() throws Exception {
        ICryptoProcessService service = create("10002", "P7_SIGNATURE");
        ((ICfcaX509CertValidatorAware) service).setValidator(new ICfcaX509CertValidator() {
            public boolean validate(X509Cert x509) {
                return false;
            }
        });
        assertFalse(service.unseal(service.seal(MESSAGE)).isVerifySignResult());
    }
}
