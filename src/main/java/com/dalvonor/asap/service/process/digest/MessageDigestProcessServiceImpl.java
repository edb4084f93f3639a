/*
 * Keyed digest service using MessageDigestFacade. seal hashes the data followed by the encoded
 * mdKey and returns the data with that hash. unseal has the facade check the carried hash against
 * the same concatenation. The algorithm name is passed exactly as set, with no change of case.
 */
package com.dalvonor.asap.service.process.digest;

import com.dalvonor.asap.component.digest.MessageDigestFacade;
import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;

import org.apache.commons.lang.ArrayUtils;

public class MessageDigestProcessServiceImpl extends AbstractMessageDigestProcessService {
	
	private String algorithm;

	@Override
	public SealedData seal(byte[] data) throws CryptoException {
		// Order matters: data first, then key, matching the concatenation in unseal.
		byte[] digest = MessageDigestFacade.genDigest(algorithm, ArrayUtils.addAll(data, getMdKey().getEncoded()));
		
		SealedData sd = new SealedData();
		sd.setOriginalData(data);
		sd.setSignedData(digest);
		return sd;
	}

	@Override
	public UnsealedData unseal(SealedData data) throws CryptoException {

		UnsealedData ud = new UnsealedData();

		// The facade's verdict is the only result stored; decryptedData is not set by this
		// service.
		ud.setVerifySignResult(MessageDigestFacade.verifyDigest(algorithm, ArrayUtils.addAll(data.getOriginalData(), getMdKey().getEncoded()),
				data.getSignedData()));
		return ud;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	
}
