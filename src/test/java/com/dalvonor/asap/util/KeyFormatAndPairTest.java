package com.dalvonor.asap.util;

import static com.dalvonor.asap.TestKeys.certificate;
import static com.dalvonor.asap.TestKeys.keyPair;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.Test;

public class KeyFormatAndPairTest {

    /** The private key as an encrypted PKCS#8 PEM (PKCS#12 PBE with SHA1 and DESede). */
    private static byte[] encryptedPem(KeyPair kp, String password) throws Exception {
        String alg = "PBEWithSHA1AndDESede";
        Cipher c = Cipher.getInstance(alg);
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(alg).generateSecret(new PBEKeySpec(password.toCharArray())),
                new PBEParameterSpec(new byte[8], 2048));
        byte[] der = new EncryptedPrivateKeyInfo(c.getParameters(), c.doFinal(kp.getPrivate().getEncoded())).getEncoded();
        return ("-----BEGIN ENCRYPTED PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(der)
                + "\n-----END ENCRYPTED PRIVATE KEY-----\n").getBytes();
    }

    @Test
    public void recognisesX509AndPkcs8() throws Exception {
        KeyPair kp = keyPair("RSA", 1024);
        byte[] cert = certificate(kp, "SHA256withRSA", -1, 30).getEncoded();
        assertTrue(PkcsKeyFormatUtils.isX509(cert));
        assertFalse(PkcsKeyFormatUtils.isX509(kp.getPrivate().getEncoded()));
        assertTrue(PkcsKeyFormatUtils.isPkcs8(kp.getPrivate().getEncoded(), "RSA"));
        assertFalse(PkcsKeyFormatUtils.isPkcs8(cert, "RSA"));
    }

    @Test
    public void readsPasswordProtectedPkcs8Pem() throws Exception {
        KeyPair kp = keyPair("RSA", 1024);
        byte[] encrypted = encryptedPem(kp, "s3cret");
        assertTrue(PkcsKeyFormatUtils.isPkcs8WithPwd(encrypted, "RSA", "s3cret"));
        assertFalse(PkcsKeyFormatUtils.isPkcs8WithPwd(encrypted, "RSA", "wrong"));
        assertFalse(PkcsKeyFormatUtils.isPkcs8WithPwd(kp.getPrivate().getEncoded(), "RSA", "s3cret"));
        assertArrayEquals(kp.getPrivate().getEncoded(), PkcsKeyFormatUtils.decryptPkcs8Pem(encrypted, "s3cret"));
        assertArrayEquals(kp.getPrivate().getEncoded(),
                PkcsKeyFormatUtils.calculatePkcs8Pem(encrypted, "s3cret").getEncoded());
    }

    @Test
    public void checksRsaAndDsaKeyPairs() throws Exception {
        KeyPair rsa = keyPair("RSA", 1024);
        byte[] rsaCert = certificate(rsa, "SHA256withRSA", -1, 30).getEncoded();
        assertTrue(KeyPairChecker.isRsaKeyPair(rsaCert, rsa.getPrivate().getEncoded()));
        assertFalse(KeyPairChecker.isRsaKeyPair(rsaCert, keyPair("RSA", 1024).getPrivate().getEncoded()));

        KeyPair dsa = keyPair("DSA", 1024);
        byte[] dsaCert = certificate(dsa, "SHA1withDSA", -1, 30).getEncoded();
        assertTrue(KeyPairChecker.isDsaKeyPair(dsaCert, dsa.getPrivate().getEncoded()));
        assertFalse(KeyPairChecker.isDsaKeyPair(dsaCert, keyPair("DSA", 1024).getPrivate().getEncoded()));
    }
}
