/*
 * Lets a component be given an ICfcaX509CertValidator through a setter.
 */
package com.dalvonor.asap.service.process;

public interface ICfcaX509CertValidatorAware {

	void setValidator(ICfcaX509CertValidator validator);

}
