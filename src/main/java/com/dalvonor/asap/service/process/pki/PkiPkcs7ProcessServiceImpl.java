/*
 * Signs and encrypts data into a single enveloped message using the CFCA EnvelopUtil, and opens
 * such messages. seal converts the inherited private key, signer certificate and recipient
 * certificate into CFCA types and stores the whole message in signedData. unseal reads that field
 * and opens it with the inherited private key. The same private key accessor serves as the signing
 * key when sealing and as the recipient key when opening, so which key to configure depends on the
 * side using the instance.
 */
package com.dalvonor.asap.service.process.pki;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.util.CfcaCryptoUtils;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;
import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.api.EnvelopUtil;
import com.cfca.util.pki.cert.X509Cert;
import com.cfca.util.pki.cipher.JKey;
import com.cfca.util.pki.cipher.Session;

public class PkiPkcs7ProcessServiceImpl extends AbstractPkiProcessService{
	
	/**
	 * These values are returned by getDigestAlgorithm in place of the names MD5 and SHA1.
	 */
	public final String DIGEST_SHA1 = "1.3.14.3.2.26";
    public final String DIGEST_MD5 = "1.2.840.113549.2.5";
    
	/**
	 * 数据对称加密算法
	 */
	private String symmetricAlgorithm;
	/**
	 * 摘要签名算法
	 */
	private String digestAlgorithm;
	
	@Override
	public SealedData seal(byte[] data) throws CryptoException {
		EnvelopUtil envUtil = new EnvelopUtil();
        Session session = CfcaCryptoUtils.getSession();
        try {
            JKey signPriKey = CfcaCryptoUtils.transferKey2CfcaJKey(getPrivateKey());
            X509Cert signCert = CfcaCryptoUtils.transferCert2CfcaCert(getSignerCert());
            X509Cert recipientCert = CfcaCryptoUtils.transferCert2CfcaCert(getRecipientCert());
            // The symmetric algorithm name goes through unchanged; the digest name goes through
            // the mapping in getDigestAlgorithm.
            byte[] envMsg = envUtil.envelopeMS(data, getSymmetricAlgorithm(), getDigestAlgorithm(),
                    signPriKey, recipientCert, signCert, session);
            SealedData sd = new SealedData();
            // Only signedData is filled; originalData stays unset, since the data travels inside
            // the envelope.
            sd.setSignedData(envMsg);
            return sd;
        } catch (PKIException e) {
        	throw new CryptoException("ASAP_017", e);
        }
	}

	@Override
	public UnsealedData unseal(SealedData data) throws CryptoException {

        EnvelopUtil envUtil = new EnvelopUtil();
        Session session = CfcaCryptoUtils.getSession();
        byte[] envMsg = data.getSignedData();
        try {
            JKey recipientPriKey = CfcaCryptoUtils.transferKey2CfcaJKey(getPrivateKey());
            byte[] decrypt = envUtil.openEnvelopedMS(envMsg, recipientPriKey,session);
            UnsealedData ud = new UnsealedData();
			ud.setDecryptedData(decrypt);
			// Reaching this line always reports success; a message that cannot be opened is thrown
			// as ASAP_018 instead of giving a false result.
			ud.setVerifySignResult(true);
			return ud;
        } catch (PKIException e) {
        	throw new CryptoException("ASAP_018", e);
        }
	}


	public String getSymmetricAlgorithm() {
		return symmetricAlgorithm;
	}

	public void setSymmetricAlgorithm(String symmetricAlg) {
		symmetricAlgorithm = symmetricAlg;
	}

	public String getDigestAlgorithm() {
		// The match is exact and case-sensitive: MD5 and SHA1 map to the constants, and anything
		// else, including sha1 or null, is returned as is.
		if ("MD5".equals(digestAlgorithm)) {
			return DIGEST_MD5;
		}
		if ("SHA1".equals(digestAlgorithm)) {
			return DIGEST_SHA1;
		}
		return digestAlgorithm;
	}

	public void setDigestAlgorithm(String digestAlg) {
		digestAlgorithm = digestAlg;
	}
}
