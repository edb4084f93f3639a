/*
 * Turns X.509 certificates supplied by a subclass for an mpf into key wrappers, either as the full
 * list of currently valid certificates or as one chosen certificate. selectAndFilterCertificates
 * calls the abstract selectCertificates, drops null wrappers and certificates not valid at the
 * current date, and sorts the rest by expiry. loadKeyCandidates and loadKey then wrap each chosen
 * certificate and its id in a new KeyPairWrapper. The filtering and sorting reach the nested
 * CertWrapper's certificate through bean property names.
 */
package com.dalvonor.asap.keyloader.pub;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.asap.keyloader.AbstractKeyCandidatesLoader;
import com.dalvonor.asap.keyloader.KeyWrapper;
import com.dalvonor.asap.keyloader.pri.KeyPairWrapper;
import com.dalvonor.asap.util.CalendarUtils;
import com.dalvonor.schema.asap.commons.Mpf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.beanutils.BeanPredicate;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.functors.NotNullPredicate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class AbstractPublicKeyLoader extends AbstractKeyCandidatesLoader {

    /**
     * 生成 X509Certificate 对象
     */
    public static X509Certificate generateCert(byte[] byteArray) throws CertificateException {
        // Lets certificate bytes held in memory be parsed through the stream-based overload.
        return generateCert(new ByteArrayInputStream(byteArray));
    }

    /**
     * 生成 X509Certificate 对象
     */
    public static X509Certificate generateCert(InputStream is) throws CertificateException {
        // A new factory is obtained on each call; parse failures reach the caller as
        // CertificateException.
        CertificateFactory cf = CertificateFactory.getInstance("X509");
        return (X509Certificate) cf.generateCertificate(is);
    }

    public List<KeyWrapper> loadKeyCandidates(Mpf mpf) throws CryptoException {
        List<CertWrapper> certWrappers = selectAndFilterCertificates(mpf);

        if (certWrappers != null) {
            List<KeyPairWrapper> result = new ArrayList<KeyPairWrapper>();
            // Each certificate becomes a KeyPairWrapper built from only the wrapper's id and
            // certificate, keeping the expiry order.
            for (Iterator iterator = certWrappers.iterator(); iterator.hasNext(); ) {
                CertWrapper cw = (CertWrapper) iterator.next();
                KeyPairWrapper kpw = new KeyPairWrapper(cw.getId(), cw.getCertificate());
                result.add(kpw);
            }

            return new ArrayList<KeyWrapper>(result);
        }
        return null;
    }

    public KeyWrapper loadKey(Mpf mpf) throws CryptoException {
        List<CertWrapper> list = selectAndFilterCertificates(mpf);
        if (list != null) {
            // Mirrors AbstractPrivateKeyLoader.getOnlyOne: in ascending notAfter order, the first
            // certificate that CalendarUtils.before accepts with deadLine wins, otherwise the
            // earliest-expiring one is used; the winner is wrapped afresh, so repeated calls
            // return distinct objects.
            if (list.size() > 1) {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    CertWrapper cw = (CertWrapper) iterator.next();
                    Date notAfter = cw.getCertificate().getNotAfter();
                    // The current date is read again for each candidate rather than once before
                    // the loop.
                    Date currentDate = this.getCurrentDate();
                    if (CalendarUtils.before(currentDate, notAfter, this.deadLine)) {
                        KeyPairWrapper kpw = new KeyPairWrapper(cw.getId(), cw.getCertificate());
                        return kpw;
                    }
                }
            }
            //取结果集中的第一个
            CertWrapper cw = list.get(0);
            KeyPairWrapper kpw = new KeyPairWrapper(cw.getId(), cw.getCertificate());
            return kpw;
        }
        return null;
    }

    /**
     * 查询并过滤证书
     */
    private List<CertWrapper> selectAndFilterCertificates(Mpf mpf) throws CryptoException {
        List<CertWrapper> certWrappers = selectCertificates(mpf);
        //1 去掉为null的CertWrapper 对象
        CollectionUtils.filter(certWrappers, NotNullPredicate.getInstance());
        //2 验证证书是否过期,去掉已过期的证书
        CollectionUtils.filter(certWrappers, new BeanPredicate("certificate", new X509ValidatePredicate(this.getCurrentDate())));
        // A null from selectCertificates and a list emptied by the filters both end here as null.
        if (CollectionUtils.isEmpty(certWrappers)) {
            return null;
        }
        //3 按Certificate的notAfter排序
        Collections.sort(certWrappers, new BeanComparator("certificate.notAfter"));
        return certWrappers;
    }

    protected abstract List<CertWrapper> selectCertificates(Mpf mpf) throws CryptoException;

    /**
     * 封装证书及其id
     */
    public static class CertWrapper {
        private String id;

        private X509Certificate certificate;

        /**
         * The no-argument constructor and setters keep this usable as a JavaBean.
         */
        public CertWrapper() {

        }

        public CertWrapper(String id, X509Certificate certificate) {
            this.id = id;
            this.certificate = certificate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public X509Certificate getCertificate() {
            return certificate;
        }

        public void setCertificate(X509Certificate certificate) {
            this.certificate = certificate;
        }

        public boolean equals(Object object) {
            if (!(object instanceof CertWrapper)) {
                return false;
            }
            CertWrapper rhs = (CertWrapper) object;
            // Two wrappers are equal only when both certificate and id are equal by their own
            // equals.
            return new EqualsBuilder().append(this.certificate, rhs.certificate).append(this.id, rhs.id).isEquals();
        }

        public int hashCode() {
            // HashCodeBuilder requires both seeds to be odd; the same two fields as equals feed
            // the hash, keeping the two consistent.
            return new HashCodeBuilder(-621096539, 1505454075).append(this.certificate).append(this.id).toHashCode();
        }

        public String toString() {
            return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).append("certificate", this.certificate)
                    .append("id", this.id).toString();
        }

    }

}
