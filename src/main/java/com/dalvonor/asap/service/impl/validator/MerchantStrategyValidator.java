/*
 * Declares a validate check of a CryptoStrategy against a key of any type, declared to throw
 * CryptoException.
 */
package com.dalvonor.asap.service.impl.validator;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;

public interface MerchantStrategyValidator {
	void validate(CryptoStrategy merchantStrategy, Object key) throws CryptoException;
}
