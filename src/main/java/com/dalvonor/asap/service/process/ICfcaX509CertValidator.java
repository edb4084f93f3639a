/*
 * Declares a yes-or-no check applied to a CFCA X509Cert.
 */
package com.dalvonor.asap.service.process;

import com.cfca.util.pki.cert.X509Cert;

public interface ICfcaX509CertValidator {
	boolean validate(X509Cert x509);
}
