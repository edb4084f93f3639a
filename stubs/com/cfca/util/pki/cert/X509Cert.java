/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.cert;

import com.cfca.util.pki.PKIException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509Cert {
    private final X509Certificate certificate;

    public X509Cert(byte[] encoded) throws PKIException {
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            throw new PKIException("not a DER encoded X.509 certificate", e);
        }
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
