/*
 * Tests whether a certificate's public key matches a PKCS#8 private key by using the two together
 * on a fixed sample. For RSA it encrypts with the public key and decrypts with the private one;
 * for DSA it signs with the private key and verifies with the certificate. Any parsing or crypto
 * failure is printed to stderr and reported as false, so callers cannot tell malformed input from
 * a mismatched pair.
 */
package com.dalvonor.asap.util;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class KeyPairChecker {
    /**
     * Nine bytes fit in a single RSA block for any usual key size, so one doFinal call is enough
     * to encrypt them.
     */
    private static final byte[] clearContent = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

    private KeyPairChecker() {
    }

    public static boolean isRsaKeyPair(byte[] certBytes, byte[] privateKeyBytes) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(certBytes));
            PublicKey publicKey = cert.getPublicKey();
            // "rsa" with no mode or padding takes the provider's default transformation, and the
            // same Cipher is reused for decryption so both steps use that padding.
            Cipher cipher = Cipher.getInstance("rsa");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encContent = cipher.doFinal(clearContent);

            PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory kf = KeyFactory.getInstance("rsa");
            PrivateKey privateKey = kf.generatePrivate(eks);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // A wrong private key usually makes decryption throw, which returns false; if it does
            // not throw, the byte comparison below still catches the mismatch.
            byte[] decContent = cipher.doFinal(encContent);

            return Arrays.equals(decContent, clearContent);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return false;
        }

    }

    public static boolean isDsaKeyPair(byte[] certBytes, byte[] privateKeyBytes) {

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(certBytes));

            PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(privateKeyBytes);
            // The private key must be unencrypted PKCS#8 DER, or generatePrivate throws and the
            // check returns false.
            KeyFactory kf = KeyFactory.getInstance("dsa");
            PrivateKey privateKey = kf.generatePrivate(eks);

            Signature sig = Signature.getInstance("dsa");
            sig.initSign(privateKey);
            sig.update(clearContent);
            byte[] sign = sig.sign();

            sig.initVerify(cert);
            sig.update(clearContent);
            // DSA signatures are randomised, so the signature cannot be compared as bytes;
            // verifying it against the certificate's key is the only possible check.
            return sig.verify(sign);

        } catch (Exception e) {
            e.printStackTrace(System.err);
            return false;
        }

    }
}
