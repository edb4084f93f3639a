/*
 * Declares a validate check of one Mpf value, declared to throw CryptoException.
 */
package com.dalvonor.asap.service.impl.validator;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;

public interface MpfValidator {
	void validate(Mpf mpf) throws CryptoException;
}
