/*
 * Holds the key material of a sign-and-encrypt service: own private key and certificate, and the
 * peer's public key and certificate.
 */
package com.dalvonor.asap.service.process.pki;

import com.dalvonor.asap.service.process.ICryptoProcessService;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * Callers fill the four settable fields before sealing, as Example does. secretKey has no accessor
 * here and is reachable only from subclasses. The setters store what they are given without
 * checks, so null is accepted.
 */
public abstract class AbstractPkiProcessService implements ICryptoProcessService {
	/**
	 * 对方公钥：加密数字信封，验签
	 */
	protected PublicKey publicKey;
	/**
	 * 本方私钥：签名，打开数字信封
	 */
	protected PrivateKey privateKey;
	/**
	 * 解封时从数字信封中取出的对称密钥
	 */
	protected byte[] secretKey;
	/**
	 * 签名者证书(本方)
	 */
	protected Certificate signerCert;
	/**
	 * 接收者证书(对方)
	 */
	protected Certificate recipientCert;

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public Certificate getSignerCert() {
		return signerCert;
	}

	public void setSignerCert(Certificate signerCert) {
		this.signerCert = signerCert;
	}

	public Certificate getRecipientCert() {
		return recipientCert;
	}

	public void setRecipientCert(Certificate recipientCert) {
		this.recipientCert = recipientCert;
	}

}
