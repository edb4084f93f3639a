/*
 * Checked exception for crypto failures. Its message joins an error code with a text looked up in
 * errorCode.properties on the classpath, which is loaded once when the class initializes. Codes
 * are matched case-insensitively, and the code is kept for callers to read through getErrCode.
 */
package com.dalvonor.asap.exception;

import com.dalvonor.asap.util.PropertyAssistance;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.UnhandledException;

/**
 * 转换后的异常
 * <dl>
 * <dt>功能:  <dd>密码学相关操作异常统一异常</dd>
 * <dt>使用场景:  <dd>捕获应用系统中所有类型密码学相关操作异常</dd>
 * <dt>扩展点:  <dd>无</dd>
 * <dt>重入问题:  <dd>无</dd>
 * </dl>
 */
public class CryptoException extends Exception {
    private static final long serialVersionUID = 3673408192818708043L;
    private static final String PRESERVED_CONFIG_FILE_NAME =
            "com/dalvonor/asap/exception/errorCode.properties";
    private static final Map<String, String> properties;
    private final String errCode;

    static {

        try {
            // The file is read through this class's own class loader, and if reading fails, class
            // initialization fails and no CryptoException can be created.
            properties = new CaseInsensitiveMap(PropertyAssistance.generate(CryptoException.class.getClassLoader(),
                    PRESERVED_CONFIG_FILE_NAME, null, null));
        } catch (IOException e) {
            throw new UnhandledException(e);
        }
    }

    public CryptoException(Throwable throwable) {
        // Wraps the cause under the generic code asap_000.
        this("asap_000", throwable);
    }

    public CryptoException(String errCode) {
        this(errCode, null, null);
    }

    public CryptoException(String errCode, Throwable throwable) {
        this(errCode, null, throwable);
    }

    public CryptoException(String errCode, String errMsg, Throwable throwable) {
        // An unknown code gives the text null, and a null errMsg becomes an empty string. For
        // example, code asap_013 with no message gives asap_013:, its looked-up text, CRLF, then
        // error message: followed by nothing.
        super(errCode + ":" + properties.get(errCode) + "\r\n"
                + "error message:" + StringUtils.defaultString(errMsg), throwable);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }

}
