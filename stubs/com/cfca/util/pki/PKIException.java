/*
 * Stand-in for the CFCA PKI SDK, which no registry serves: only the members that the asap library
 * calls, written from its callers, with the work done by BouncyCastle and the JDK.
 */
package com.cfca.util.pki;

public class PKIException extends Exception {
    private static final long serialVersionUID = 1L;

    public PKIException(String message) {
        super(message);
    }

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
