/*
 * Judges a certificate valid when checkValidity accepts the fixed date given at construction;
 * wrapped in a BeanPredicate, it drops wrappers whose certificate is expired or not yet valid.
 */
package com.dalvonor.asap.keyloader.pub;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.commons.collections.Predicate;
import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用来校验证书在指定日期是否有效.
 * 如果证书有效则返回true,否则返回false.
 */
public class X509ValidatePredicate implements Predicate {

    private static final Log logger = LogFactory.getLog(X509ValidatePredicate.class);

    private Date date;

    public X509ValidatePredicate(Date date) {
        // A null date is rejected with IllegalArgumentException at construction.
        Validate.notNull(date);
        this.date = date;
    }

    public boolean evaluate(Object object) {
        X509Certificate cert = (X509Certificate) object;
        try {
            cert.checkValidity(date);
            return true;
        } catch (CertificateExpiredException e) {
            // Both failure kinds log the date and the exception at debug level and return false.
            logger.debug(date);
            logger.debug(null, e);
            return false;
        } catch (CertificateNotYetValidException e) {
            logger.debug(date);
            logger.debug(null, e);
            return false;
        }
    }

}
