/*
 * Narrows a subclass's private-key candidates for an mpf to those whose certificate is valid at
 * the current date, sorts them by certificate expiry, and either returns them all or picks one.
 * Both public methods run selectAndFilterKeyCandidates, which calls the abstract
 * selectKeyCandidates and then filters and sorts the returned list in place, so subclasses must
 * return a mutable list that may be changed.
 */
package com.dalvonor.asap.keyloader.pri;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.keyloader.AbstractKeyCandidatesLoader;
import com.dalvonor.asap.keyloader.KeyWrapper;
import com.dalvonor.asap.keyloader.pub.X509ValidatePredicate;
import com.dalvonor.asap.util.CalendarUtils;
import com.dalvonor.schema.asap.commons.Mpf;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.BeanPredicate;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.functors.NotNullPredicate;

public abstract class AbstractPrivateKeyLoader extends AbstractKeyCandidatesLoader {

    public List<KeyWrapper> loadKeyCandidates(Mpf mpf) throws CryptoException {
        List<KeyPairWrapper> keyPairWrappers = selectAndFilterKeyCandidates(mpf);
        // A null list means no usable candidate, and the caller gets null rather than an empty
        // list.
        if (keyPairWrappers != null) {
            return new ArrayList<KeyWrapper>(keyPairWrappers);
        }
        return null;
    }

    public KeyWrapper loadKey(Mpf mpf) throws CryptoException {
        List<KeyPairWrapper> list = selectAndFilterKeyCandidates(mpf);
        return getOnlyOne(list, this.getCurrentDate(), this.deadLine);
    }

    public static KeyWrapper getOnlyOne(List<KeyPairWrapper> list, Date currentDate, int deadLine) {
        // 结果集
        KeyWrapper keyWrapper = null;
        if (list != null) {
            // 如果加上deadLine后证书仍未过期。
            if (list.size() > 1) {
                // The list is sorted by ascending notAfter, so this returns the earliest-expiring
                // candidate that CalendarUtils.before accepts for the current date and deadLine;
                // if none is accepted, control falls through to the first element. A one-element
                // list skips the loop and returns that element.
                for (KeyPairWrapper candidate : list) {
                    X509Certificate x509 = (X509Certificate) candidate.getCertificate();
                    Date notAfter = x509.getNotAfter();
                    if (CalendarUtils.before(currentDate, notAfter, deadLine)) {
                        return candidate;
                    }
                }
            }
            // 取结果集中的第一个
            keyWrapper = list.get(0);
        }
        return keyWrapper;
    }

    protected List<KeyPairWrapper> selectAndFilterKeyCandidates(Mpf mpf) throws CryptoException {
        List<KeyPairWrapper> keyWrapper = this.selectKeyCandidates(mpf);
        // 1 去掉为null的keyWrapper 对象
        CollectionUtils.filter(keyWrapper, NotNullPredicate.getInstance());
        // 2 验证证书是否过期,去掉已过期的证书
        CollectionUtils.filter(keyWrapper, new BeanPredicate("certificate", new X509ValidatePredicate(this.getCurrentDate())));
        // isEmpty is true for both null and an empty list, so a subclass returning null, or one
        // whose certificates all fail the date check, yields null; loadKey therefore never hands
        // getOnlyOne an empty list.
        if (CollectionUtils.isEmpty(keyWrapper)) {
            return null;
        }
        // 3 按Certificate的notAfter排序
        Collections.sort(keyWrapper, new BeanComparator("certificate.notAfter"));
        return keyWrapper;
    }

    /**
     * get keyWrapper list
     */
    protected abstract List<KeyPairWrapper> selectKeyCandidates(Mpf mpf) throws CryptoException;
}
