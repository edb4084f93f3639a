/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki.api;

import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.cert.X509Cert;
import com.cfca.util.pki.cipher.JKey;
import com.cfca.util.pki.cipher.Session;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

/**
 * Signed and enveloped PKCS#7 (CMS) messages: the data is signed, then enveloped to the recipient.
 */
public class EnvelopUtil {

    /**
     * @param symmetricAlg the content cipher, DESede or AES (a transformation such as
     *            AES/CBC/PKCS5Padding is taken by its first part)
     * @param digestAlg the OID of the digest of the signature
     */
    public byte[] envelopeMS(byte[] data, String symmetricAlg, String digestAlg, JKey signKey,
            X509Cert recipientCert, X509Cert signCert, Session session) throws PKIException {
        String provider = SignatureUtil.provider(session);
        String signAlg;
        try {
            signAlg = new DefaultAlgorithmNameFinder().getAlgorithmName(new ASN1ObjectIdentifier(digestAlg))
                    + "with" + SignatureUtil.keyAlgorithm(signKey);
        } catch (IllegalArgumentException e) {
            throw new PKIException("not a digest OID: " + digestAlg, e);
        }
        byte[] signed = new SignatureUtil().p7SignMessage(true, data, signAlg, signKey, new X509Cert[] { signCert },
                session);
        try {
            CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
            gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipientCert.getCertificate())
                    .setProvider(provider));
            return gen.generate(new CMSProcessableByteArray(signed),
                    new JceCMSContentEncryptorBuilder(contentCipher(symmetricAlg)).setProvider(provider).build())
                    .getEncoded();
        } catch (Exception e) {
            throw new PKIException("can't envelope with " + symmetricAlg, e);
        }
    }

    /**
     * Opens the envelope with recipientKey and returns the data, once its signature verifies.
     */
    public byte[] openEnvelopedMS(byte[] env, JKey recipientKey, Session session) throws PKIException {
        String provider = SignatureUtil.provider(session);
        CMSSignedData signed;
        try {
            RecipientInformation recipient = new CMSEnvelopedData(env).getRecipientInfos().getRecipients()
                    .iterator().next();
            signed = new CMSSignedData(recipient.getContent(new JceKeyTransEnvelopedRecipient(
                    SignatureUtil.privateKey(recipientKey, provider)).setProvider(provider)));
        } catch (Exception e) {
            throw new PKIException("can't open the envelope", e);
        }
        if (!new SignatureUtil().verify(signed, session)) {
            throw new PKIException("the signature in the envelope does not verify");
        }
        return (byte[]) signed.getSignedContent().getContent();
    }

    private static ASN1ObjectIdentifier contentCipher(String symmetricAlg) throws PKIException {
        String name = symmetricAlg.split("/")[0];
        if ("DESede".equalsIgnoreCase(name)) {
            return CMSAlgorithm.DES_EDE3_CBC;
        }
        if ("AES".equalsIgnoreCase(name)) {
            return CMSAlgorithm.AES128_CBC;
        }
        throw new PKIException("unsupported symmetric algorithm: " + symmetricAlg);
    }
}
