/*
 * Keeps one CFCA JCrypto instance and session for the class, opened in the static block on the
 * JSOFT_LIB device. It also converts standard Java private keys and certificates into CFCA types
 * through their encoded bytes. The PKCS#7 signing service pulls the session and these converters
 * from here on each seal and unseal.
 */
package com.dalvonor.asap.util;

import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.cert.X509Cert;
import com.cfca.util.pki.cipher.JCrypto;
import com.cfca.util.pki.cipher.JKey;
import com.cfca.util.pki.cipher.Session;

import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.apache.commons.lang.UnhandledException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CfcaCryptoUtils {
    private static Log logger = LogFactory.getLog(CfcaCryptoUtils.class);

    private static JCrypto crypto = null;

    /**
     * Stays null if initialising or opening the session fails, and getSession then hands that null
     * to its callers.
     */
    private static Session session = null;

    static {
        crypto = JCrypto.getInstance();
        try {
            crypto.initialize("JSOFT_LIB", null);
            session = crypto.openSession("JSOFT_LIB");
            logger.info("successful init cfca crypto session.");
        } catch (PKIException e) {
            // The error is logged rather than rethrown, so the class still loads without a working
            // session.
            logger.error("failed when initing cfca crypto session.", e);
        }
    }

    /**
     * crypto单例，每个虚拟机只需要一个对象
     * 
     * @return
     */
    public static Session getSession() {
        return session;
    }

    /**
     * 当垃圾回收时调用，保证关闭crypto对象
     */
    @Override
    protected void finalize() throws Throwable {
        if (crypto != null) {
            crypto.finalize("JSOFT_LIB", null);
        }
    }

    /**
     * 将java类加载器加载的私钥转换成cfca需要的私钥类型。
     * 
     * @param key
     * @return
     */
    public static JKey transferKey2CfcaJKey(Key key) {
        // getEncoded gives the standard encoding, which is PKCS#8 for a private key, and the
        // result is always tagged RSA_Private, so only RSA private keys fit this conversion.
        byte[] encoded = key.getEncoded();
        return new JKey("RSA_Private", encoded);
    }

    /**
     * 将java证书转换成cfca证书
     * 
     * @param cert
     * @return
     */
    public static X509Cert transferCert2CfcaCert(Certificate cert) {
        try {
            // CFCA re-parses the certificate's DER bytes, and both the encoding failure and the
            // parsing failure become unchecked exceptions.
            return new X509Cert(cert.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new UnhandledException("can't transfer java Certificate to CFCA X509Cert type.", e);
        } catch (PKIException e) {
            throw new UnhandledException("can't create new CFCA X509Cert", e);
        }
    }

}
