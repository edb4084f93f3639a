/*
 * Declares the two steps each factory-built process service offers: seal wraps raw bytes into
 * SealedData, and unseal turns SealedData back into UnsealedData.
 */
package com.dalvonor.asap.service.process;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.data.SealedData;
import com.dalvonor.schema.asap.data.UnsealedData;

public interface ICryptoProcessService {
	SealedData seal(byte[] data) throws CryptoException;
	UnsealedData unseal(SealedData data) throws CryptoException;
}
