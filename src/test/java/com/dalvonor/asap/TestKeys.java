/*
 * Test helpers that build merchant identifiers, fresh key pairs and self-signed certificates with
 * chosen validity windows.
 */
package com.dalvonor.asap;

import com.dalvonor.schema.asap.commons.Mpf;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Key pairs and self-signed certificates made for the tests, and the merchants of the test
 * asap-strategies.xml.
 */
public final class TestKeys {
    private TestKeys() {
    }

    public static Mpf mpf(String memberCode, String featureCode) {
        Mpf mpf = new Mpf();
        mpf.setMemberCode(memberCode);
        mpf.setFeatureCode(featureCode);
        return mpf;
    }

    /**
     * Generates a new key pair on every call, so each call yields different keys.
     */
    public static KeyPair keyPair(String alg, int size) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(alg);
        kpg.initialize(size);
        return kpg.generateKeyPair();
    }

    /**
     * A certificate valid from now + fromDays to now + toDays, parsed by the JDK as the loaders
     * parse theirs.
     */
    public static X509Certificate certificate(KeyPair kp, String sigAlg, int fromDays, int toDays) throws Exception {
        Date now = new Date();
        // The same name serves as subject and issuer, so the certificate is self-signed. The day
        // offsets in the name tell certificates apart, for example CN=asap test -1..10.
        X500Name name = new X500Name("CN=asap test " + fromDays + ".." + toDays);
        // The serial comes from System.nanoTime, so certificates made in one run differ; a
        // negative day offset puts the start or end in the past.
        byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(System.nanoTime()),
                DateUtils.addDays(now, fromDays), DateUtils.addDays(now, toDays), name, kp.getPublic())
                .build(new JcaContentSignerBuilder(sigAlg).build(kp.getPrivate())).getEncoded();
        // Re-parsing the encoded bytes gives a JDK X509Certificate rather than a BouncyCastle
        // holder type.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(der));
    }
}
