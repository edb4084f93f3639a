/*
 * Hybrid encryption with a detached signature, built from the symmetric, asymmetric and signature
 * facades. seal creates a symmetric key, encrypts the data with it, encrypts that key with the
 * inherited publicKey and signs the plaintext with privateKey. unseal reverses each step and
 * checks the signature over the recovered plaintext. The three algorithm names are plain fields
 * filled through their setters, and must be set before either call.
 */
package com.dalvonor.asap.service.process.pki;

import com.dalvonor.asap.component.cipher.asymmetric.AsymmetricCipherFacade;
import com.dalvonor.asap.component.cipher.symmetric.SymmetricCipherFacade;
import com.dalvonor.asap.component.signature.SignatureFacade;
import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PkiProcessServiceImpl extends AbstractPkiProcessService {
	private static Log logger = LogFactory.getLog(PkiProcessServiceImpl.class);
	/**
	 * 摘要签名算法
	 */
	protected String signAlgorithm;
	/**
	 * 非对称密钥加密方式
	 */
	protected String asymmetricAlgorithm;
	/**
	 * 数据对称加密算法
	 */
	protected String symmetricAlgorithm;
	/**
	 * 忽略验签失败
	 */
	protected boolean ignoreSignFailure;
	
	@Override
	public SealedData seal(byte[] data) throws CryptoException {
		
		// The key is created per call and never kept; it leaves only in encrypted form, through
		// digitalEnvelope.
		byte[] secretKey = SymmetricCipherFacade
				.createRandomSecretKey(symmetricAlgorithm);
		
		byte[] encryptedData = SymmetricCipherFacade.encrypt(symmetricAlgorithm,
				data, secretKey);

		// The guard skips building ArrayUtils.toString strings when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("clearContent:" + ArrayUtils.toString(data));
			logger.debug("encryptedContent:"
					+ ArrayUtils.toString(encryptedData));
		}

		// publicKey encrypts the key for the receiver and privateKey signs for the sender; the
		// signature covers the plaintext, not the ciphertext.
		byte[] encryptedKey = AsymmetricCipherFacade.encrypt(
				asymmetricAlgorithm, secretKey, publicKey);
		byte[] sign = SignatureFacade.sign(signAlgorithm, data,
				privateKey);
		if (logger.isDebugEnabled()) {
			logger.debug("encryptedKey:" + ArrayUtils.toString(encryptedKey));
			logger.debug("signature:" + ArrayUtils.toString(sign));
		}
		SealedData sd = new SealedData();
		// originalData is not set, so the plaintext travels only in encrypted form.
		sd.setSignedData(sign);
		sd.setDigitalEnvelope(encryptedKey);
		sd.setEncryptedData(encryptedData);
		
		return sd;
	}

	@Override
	public UnsealedData unseal(SealedData data) throws CryptoException {

		if (logger.isDebugEnabled()) {
			logger.debug("encryptedContent:"
					+ ArrayUtils.toString(data.getEncryptedData()));
			logger.debug("digitalEnvelope:"
					+ ArrayUtils.toString(data.getDigitalEnvelope()));
		}
		// The recovered key is written to the inherited secretKey field rather than to a local, so
		// it stays on the instance after the call.
		secretKey = AsymmetricCipherFacade.decrypt(
				asymmetricAlgorithm, data.getDigitalEnvelope(),
				privateKey);
		byte[] decrypt = SymmetricCipherFacade.decrypt(
				symmetricAlgorithm, data.getEncryptedData(), secretKey);
		if (logger.isDebugEnabled()) {
			logger.debug("decrypt:" + ArrayUtils.toString(decrypt));
		}

		// publicKey here must pair with the private key that signed during seal, because the
		// signature is checked against the decrypted plaintext.
		boolean verifySign = SignatureFacade.verifySign(signAlgorithm,
				data.getSignedData(), decrypt, publicKey);

		UnsealedData ud = new UnsealedData();
		ud.setVerifySignResult(verifySign);
		// With a failed signature the plaintext is withheld unless ignoreSignFailure is true.
		// verifySignResult tells callers which case applies.
		if (verifySign || ignoreSignFailure) {
			ud.setDecryptedData(decrypt);
		}
		return ud;
	}

	public String getSignAlgorithm() {
		return signAlgorithm;
	}

	public void setSignAlgorithm(String signAlgorithm) {
		this.signAlgorithm = signAlgorithm;
	}

	public String getAsymmetricAlgorithm() {
		return asymmetricAlgorithm;
	}

	public void setAsymmetricAlgorithm(String asymmetricAlgorithm) {
		this.asymmetricAlgorithm = asymmetricAlgorithm;
	}

	public String getSymmetricAlgorithm() {
		return symmetricAlgorithm;
	}

	public void setSymmetricAlgorithm(String symmetricAlgorithm) {
		this.symmetricAlgorithm = symmetricAlgorithm;
	}

	public boolean isIgnoreSignFailure() {
		return ignoreSignFailure;
	}

	public void setIgnoreSignFailure(boolean ignoreSignFailure) {
		this.ignoreSignFailure = ignoreSignFailure;
	}
}
