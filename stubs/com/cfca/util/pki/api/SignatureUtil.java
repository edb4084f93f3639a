/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.api;

import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.cert.X509Cert;
import com.cfca.util.pki.cipher.JKey;
import com.cfca.util.pki.cipher.Session;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Digests and PKCS#7 (CMS) SignedData messages.
 */
public class SignatureUtil {
    private X509Cert[] signerCerts;

    public byte[] hash(byte[] data, String alg, Session session) throws PKIException {
        String provider = provider(session);
        try {
            return MessageDigest.getInstance(alg, provider).digest(data);
        } catch (Exception e) {
            throw new PKIException("can't digest with " + alg, e);
        }
    }

    /**
     * Signs data with key as the signer of certs[0]; all certs travel in the message. The data is
     * left out of the message when attached is false.
     */
    public byte[] p7SignMessage(boolean attached, byte[] data, String alg, JKey key, X509Cert[] certs,
            Session session) throws PKIException {
        String provider = provider(session);
        try {
            ContentSigner signer = new JcaContentSignerBuilder(alg).setProvider(provider)
                    .build(privateKey(key, provider));
            List<X509Certificate> list = new ArrayList<X509Certificate>();
            for (X509Cert cert : certs) {
                list.add(cert.getCertificate());
            }
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(provider).build()).build(signer, list.get(0)));
            gen.addCertificates(new JcaCertStore(list));
            return gen.generate(new CMSProcessableByteArray(data), attached).getEncoded();
        } catch (Exception e) {
            throw new PKIException("can't sign with " + alg, e);
        }
    }

    /**
     * True only when every signer of the detached message p7 signed data, checked with its
     * certificate carried in the message.
     */
    public boolean p7VerifySignMessageDetached(byte[] data, byte[] p7, Session session) throws PKIException {
        CMSSignedData signed;
        try {
            signed = new CMSSignedData(new CMSProcessableByteArray(data), p7);
        } catch (Exception e) {
            throw new PKIException("not a PKCS#7 signed message", e);
        }
        return verify(signed, session);
    }

    /**
     * The signer certificates of the last message that verified.
     */
    public X509Cert[] getSigerCert() {
        return signerCerts;
    }

    boolean verify(CMSSignedData signed, Session session) throws PKIException {
        String provider = provider(session);
        signerCerts = null;
        List<X509Cert> signers = new ArrayList<X509Cert>();
        try {
            for (SignerInformation si : signed.getSignerInfos().getSigners()) {
                Collection<X509CertificateHolder> matches = signed.getCertificates().getMatches(si.getSID());
                if (matches.isEmpty()) {
                    return false;
                }
                X509CertificateHolder holder = matches.iterator().next();
                try {
                    if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(provider).build(holder))) {
                        return false;
                    }
                } catch (CMSException e) {
                    // the content's digest differs from the signed one
                    return false;
                }
                signers.add(new X509Cert(holder.getEncoded()));
            }
        } catch (PKIException e) {
            throw e;
        } catch (Exception e) {
            throw new PKIException("can't verify the signed message", e);
        }
        if (signers.isEmpty()) {
            return false;
        }
        signerCerts = signers.toArray(new X509Cert[signers.size()]);
        return true;
    }

    static String provider(Session session) throws PKIException {
        if (session == null) {
            throw new PKIException("no session is open");
        }
        return session.getProvider();
    }

    /**
     * The key algorithm is the part of the key type before "_", as RSA of RSA_Private.
     */
    static PrivateKey privateKey(JKey key, String provider) throws Exception {
        return KeyFactory.getInstance(keyAlgorithm(key), provider).generatePrivate(
                new PKCS8EncodedKeySpec(key.getEncoded()));
    }

    static String keyAlgorithm(JKey key) {
        return key.getType().split("_")[0];
    }
}
