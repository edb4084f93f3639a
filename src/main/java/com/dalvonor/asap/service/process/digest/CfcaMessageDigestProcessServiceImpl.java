/*
 * Keyed digest service backed by the CFCA PKI library. seal hashes the data followed by the
 * encoded mdKey bytes and returns the data together with that hash. unseal recomputes the same
 * hash over the carried original data and compares the two. Both paths take a session from
 * CfcaCryptoUtils and use the upper-cased algorithm name.
 */
package com.dalvonor.asap.service.process.digest;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.util.CfcaCryptoUtils;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;
import com.cfca.util.pki.PKIException;
import com.cfca.util.pki.api.SignatureUtil;
import com.cfca.util.pki.cipher.Session;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class CfcaMessageDigestProcessServiceImpl extends AbstractMessageDigestProcessService {

	private String algorithm;

	@Override
	public SealedData seal(byte[] data) throws CryptoException {
		SignatureUtil signUtil = new SignatureUtil();
		Session session = CfcaCryptoUtils.getSession();

		try {
			// The key bytes go after the data, and unseal must concatenate in the same order or
			// the hashes differ. If mdKey is unset, getEncoded fails on null.
			byte[] src = ArrayUtils.addAll(data, getMdKey().getEncoded());
			byte[] digest = signUtil.hash(src, getAlgorithm(), session);
			SealedData sd = new SealedData();
			sd.setOriginalData(data);
			sd.setSignedData(digest);
			return sd;
		} catch (PKIException e) {
			// Library failures map to ASAP_015 on seal and ASAP_016 on unseal.
			throw new CryptoException("ASAP_015", e);
		}
	}

	@Override
	public UnsealedData unseal(SealedData data) throws CryptoException {
		SignatureUtil signUtil = new SignatureUtil();
		Session session = CfcaCryptoUtils.getSession();
		try {
			byte[] src = ArrayUtils.addAll(data.getOriginalData(), getMdKey().getEncoded());
			
			byte[] digest = signUtil.hash(src, getAlgorithm(), session);
			UnsealedData ud = new UnsealedData();
			// A mismatch yields a false result, not an exception; exceptions come only from the
			// library call.
			ud.setVerifySignResult(Arrays.equals(digest, data.getSignedData()));
			return ud;
		} catch (PKIException e) {
			throw new CryptoException("ASAP_016", e);
		}
	}

	/**
	 * Non-empty names are upper-cased, e.g. sha1 becomes SHA1; null and empty names pass through
	 * unchanged.
	 */
	public String getAlgorithm() {
		if(StringUtils.isNotEmpty(algorithm))
			return algorithm.toUpperCase();
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	
}
