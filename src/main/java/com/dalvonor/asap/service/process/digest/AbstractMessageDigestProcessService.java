/*
 * Base for the digest services, holding the key whose encoded bytes the subclasses append to the
 * data before hashing; it must be set before seal or unseal.
 */
package com.dalvonor.asap.service.process.digest;

import com.dalvonor.asap.service.process.ICryptoProcessService;

import java.security.Key;

public abstract class AbstractMessageDigestProcessService implements ICryptoProcessService {
	private Key mdKey;

	public Key getMdKey() {
		return mdKey;
	}

	public void setMdKey(Key mdKey) {
		this.mdKey = mdKey;
	}

}
