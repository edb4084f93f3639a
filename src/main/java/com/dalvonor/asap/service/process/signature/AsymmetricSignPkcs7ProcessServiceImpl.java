/*
 * Produces and checks detached PKCS#7 signatures with the CFCA library, using the shared session
 * from CfcaCryptoUtils. seal converts the inherited Java private key and signer certificate into
 * CFCA types and signs the raw bytes. unseal verifies the signature against the original bytes
 * stored beside it. When a validator has been injected through setValidator, unseal then checks
 * each signer certificate read back from the same SignatureUtil. CFCA failures are wrapped in
 * CryptoException with code asap_013 for signing and asap_014 for verifying.
 */
package com.dalvonor.asap.service.process.signature;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.service.process.ICfcaX509CertValidator;
import com.dalvonor.asap.service.process.ICfcaX509CertValidatorAware;
import com.dalvonor.asap.util.CfcaCryptoUtils;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;
import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.api.SignatureUtil;
import com.cfca.util.pki.cert.X509Cert;
import com.cfca.util.pki.cipher.JKey;
import com.cfca.util.pki.cipher.Session;

public class AsymmetricSignPkcs7ProcessServiceImpl extends AbstractAsymmetircSignProcessService implements
        ICfcaX509CertValidatorAware {

    /**
     * Full CFCA algorithm names that getAlgorithm maps a short configured prefix onto.
     */
    protected static final String MD5_RSA = "MD5withRSAEncryption";
    protected static final String SHA1_RSA = "SHA1withRSAEncryption";

    protected String algorithm;

    /**
     * Optional; while null, only the cryptographic verification decides the result and certificate
     * status is not checked.
     */
    private ICfcaX509CertValidator certValidator = null;

    @Override
    public SealedData seal(byte[] originalData) throws CryptoException {

        SignatureUtil signUtil = new SignatureUtil();
        // getSession returns null if the CfcaCryptoUtils static initialiser failed to open the
        // session, since that failure is only logged there.
        Session session = CfcaCryptoUtils.getSession();

        try {
            SealedData sd = new SealedData();
            // 将java的pem加密密钥，转换成cfca.jar需要的加密解密密钥
            JKey signPriKey = CfcaCryptoUtils.transferKey2CfcaJKey(getPrivateKey());
            // The chain passed to CFCA holds just the signer certificate, with no intermediates.
            X509Cert[] certs = new X509Cert[] { CfcaCryptoUtils.transferCert2CfcaCert(getSignerCert()) };

            byte[] sign = signUtil.p7SignMessage(false, originalData, getAlgorithm(), signPriKey, certs, session);
            sd.setOriginalData(originalData);
            sd.setSignedData(sign);
            return sd;
        } catch (PKIException e) {
            throw new CryptoException("asap_013", e);
        }
    }

    @Override
    public UnsealedData unseal(SealedData data) throws CryptoException {
        UnsealedData ud = new UnsealedData();
        Session session = CfcaCryptoUtils.getSession();
        SignatureUtil signUtil = new SignatureUtil();
        boolean verifySignResult = false;

        try {
            byte[] originalData = data.getOriginalData();
            byte[] signedData = data.getSignedData();
            // getSigerCert is read from this same SignatureUtil right after verification, so both
            // calls must use one instance per unseal.
            verifySignResult = signUtil.p7VerifySignMessageDetached(originalData, signedData, session);
            // Certificate status is checked only for a signature that already verified; a failed
            // signature stays false without consulting the validator.
            if (verifySignResult) {
                verifySignResult = verifyCertificateStatus(signUtil.getSigerCert());
            }
        } catch (PKIException e) {
            throw new CryptoException("asap_014", e);
        }

        ud.setVerifySignResult(verifySignResult);
        return ud;
    }

    /**
     * Returns true when no validator is set, when the array is null and when it is empty;
     * otherwise it stops at the first certificate the validator rejects and returns false.
     */
    protected boolean verifyCertificateStatus(X509Cert[] signerCerts) {
        if (certValidator == null) {
            return true;
        }
        if (signerCerts != null) {
            for (int i = 0; i < signerCerts.length; i++) {
                X509Cert x509Cert = signerCerts[i];
                boolean validate = certValidator.validate(x509Cert);
                if (!validate) {
                    return false;
                }
            }
        }
        return true;
    }

    public String getAlgorithm() {
        // The configured value is the prefix being tested, so algorithm "MD5" yields MD5_RSA and
        // "SHA1with" yields SHA1_RSA, while any other value is returned unchanged; algorithm must
        // be set first, because startsWith throws on null.
        if (MD5_RSA.startsWith(algorithm)) {
            return MD5_RSA;
        }
        if (SHA1_RSA.startsWith(algorithm)) {
            return SHA1_RSA;
        }
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void setValidator(ICfcaX509CertValidator validator) {
        certValidator = validator;
    }

}
