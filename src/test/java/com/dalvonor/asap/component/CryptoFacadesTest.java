/*
 * Checks each low-level crypto facade with a round trip or a known answer, and checks that
 * failures surface as CryptoException with a code and message.
 */
package com.dalvonor.asap.component;

import static com.dalvonor.asap.TestKeys.keyPair;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvonor.asap.component.cipher.asymmetric.AsymmetricCipherFacade;
import com.dalvonor.asap.component.cipher.symmetric.SymmetricCipherFacade;
import com.dalvonor.asap.component.digest.MessageDigestFacade;
import com.dalvonor.asap.component.signature.SignatureFacade;
import com.dalvonor.asap.exception.CryptoException;

import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class CryptoFacadesTest {
    /**
     * Encoded with the platform charset; every check uses these same bytes on both sides, so the
     * charset does not matter here.
     */
    private static final byte[] DATA = "asap 对称与非对称".getBytes();

    @Test
    public void symmetricCipherRoundTripsInCbcAndEcb() throws Exception {
        // AES in CBC mode and DESede in ECB mode, each with a fresh random key from the facade.
        for (String alg : new String[] { "AES/CBC/PKCS5Padding", "DESede/ECB/PKCS5Padding" }) {
            byte[] key = SymmetricCipherFacade.createRandomSecretKey(alg);
            byte[] encrypted = SymmetricCipherFacade.encrypt(alg, DATA, key);
            // Guards against a facade that returns its input unchanged.
            assertFalse(alg, Arrays.equals(DATA, encrypted));
            assertArrayEquals(alg, DATA, SymmetricCipherFacade.decrypt(alg, encrypted, key));
        }
    }

    @Test
    public void secretKeySizeIsOverriddenByTheClasspathSystemConfig() throws Exception {
        // src/test/resources/asap-system-config.properties sets 192 bits over the default 128
        assertEquals(24, SymmetricCipherFacade.createRandomSecretKey("AES/CBC/PKCS5Padding").length);
    }

    @Test
    public void asymmetricCipherRoundTripsWithRsa() throws Exception {
        KeyPair kp = keyPair("RSA", 1024);
        byte[] encrypted = AsymmetricCipherFacade.encrypt("RSA/ECB/PKCS1Padding", DATA, kp.getPublic());
        assertArrayEquals(DATA, AsymmetricCipherFacade.decrypt("RSA/ECB/PKCS1Padding", encrypted, kp.getPrivate()));
    }

    @Test
    public void digestIsGeneratedAndVerified() throws Exception {
        // The facade accepts the name SHA1 and must match the JDK's SHA-1 digest of the same data.
        byte[] digest = MessageDigestFacade.genDigest("SHA1", DATA);
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(DATA), digest);
        assertTrue(MessageDigestFacade.verifyDigest("SHA1", DATA, digest));
        assertFalse(MessageDigestFacade.verifyDigest("SHA1", "other".getBytes(), digest));
    }

    @Test
    public void signatureIsMadeAndVerified() throws Exception {
        KeyPair kp = keyPair("RSA", 1024);
        byte[] sign = SignatureFacade.sign("SHA256withRSA", DATA, kp.getPrivate());
        assertTrue(SignatureFacade.verifySign("SHA256withRSA", sign, DATA, kp.getPublic()));
        // The same signature over other data must fail, showing that verifySign returns false
        // rather than throwing.
        assertFalse(SignatureFacade.verifySign("SHA256withRSA", sign, "other".getBytes(), kp.getPublic()));
    }

    @Test
    public void failuresAreWrappedWithTheirCodeAndMessage() throws Exception {
        try {
            SignatureFacade.sign("NoSuchAlgorithm", DATA, keyPair("RSA", 1024).getPrivate());
            fail();
        } catch (CryptoException e) {
            assertEquals("asap_013", e.getErrCode());
            // The message is the code, a colon and the text, then CRLF and an error message label.
            assertEquals("asap_013:signing failed\r\nerror message:", e.getMessage());
        }
        try {
            // a key of the wrong length; the upper-case code finds its message too
            SymmetricCipherFacade.encrypt("AES/CBC/PKCS5Padding", DATA, new byte[5]);
            fail();
        } catch (CryptoException e) {
            assertTrue(e.getMessage().startsWith("ASAP_011:encryption failed"));
        }
    }
}
