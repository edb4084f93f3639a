/*
 * Probes bytes for certificate and private-key formats and decrypts PKCS#8 PEM keys. Certificate
 * and plain-key parsing use the provider named by ProviderUtils, and the PEM work goes through the
 * commons-ssl PKCS8Key class. The format probes log crypto errors and return false instead of
 * throwing.
 */
package com.dalvonor.asap.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.ssl.PKCS8Key;

public class PkcsKeyFormatUtils {
    private static final Log logger = LogFactory.getLog(PkcsKeyFormatUtils.class);

    private PkcsKeyFormatUtils() {
    }

    public static boolean isX509(InputStream is) throws IOException {
        try {
            // An unregistered configured provider name raises a GeneralSecurityException, so it
            // also ends in false rather than an error.
            CertificateFactory cf = CertificateFactory.getInstance("X509", ProviderUtils.getSecurityProvider());
            // generateCertificate either returns a certificate or throws, so a parse failure
            // arrives as a CertificateException and gives false.
            return cf.generateCertificate(is) != null;
        } catch (GeneralSecurityException e) {
            // The log entry has no message text; only the exception is recorded.
            logger.warn(null, e);
            return false;
        }

    }

    public static boolean isX509(byte[] bs) throws IOException {
        return isX509(new ByteArrayInputStream(bs));
    }

    /**
     * 你必须确定是非加密的.needs unencrypted.
     * 
     * @param bs
     * @param alg
     * @return
     */
    public static boolean isPkcs8(byte[] bs, String alg) {
        try {
            // alg, for example "RSA", picks the KeyFactory; a different algorithm or encrypted
            // bytes make generatePrivate throw, which returns false.
            PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(bs);
            KeyFactory kf = KeyFactory.getInstance(alg, ProviderUtils.getSecurityProvider());
            return kf.generatePrivate(eks) != null;
        } catch (GeneralSecurityException e) {
            logger.warn(null, e);
            return false;
        }

    }

    /**
     * needs encrypted.
     * 
     * @param bs
     * @param alg
     * @param password
     * @return
     */
    public static boolean isPkcs8WithPwd(byte[] bs, String alg, String password) {
        // A key that opens without a password is not encrypted, so the method returns false; the
        // given password is tried only after the passwordless attempt fails.
        try {
            decryptPkcs8Pem(bs, null);
            return false;
        } catch (Exception e1) {
            logger.debug(null, e1);
            try {
                return decryptPkcs8Pem(bs, password) != null;
            } catch (Exception e) {
                logger.debug(null, e);
                return false;
            }
        }
    }

    /**
     * 解密pkcs8格式的私钥
     * 
     * @param bs pem
     * @param password
     * @return decrypted key bytes
     * @throws GeneralSecurityException
     */
    public static byte[] decryptPkcs8Pem(byte[] bs, String password) throws GeneralSecurityException {
        // A null password is passed on as a null char array, which is how decryptPkcs8Pem opens an
        // unencrypted key.
        PKCS8Key key = new PKCS8Key(bs, password != null ? password.toCharArray() : null);
        return key.getDecryptedBytes();
    }

    public static PrivateKey calculatePkcs8Pem(byte[] bs, String password) throws GeneralSecurityException {
        // Parses the same way as decryptPkcs8Pem but returns a PrivateKey; the two methods parse
        // independently, so calling both parses the bytes twice.
        PKCS8Key key = new PKCS8Key(bs, password != null ? password.toCharArray() : null);
        return key.getPrivateKey();
    }

}
