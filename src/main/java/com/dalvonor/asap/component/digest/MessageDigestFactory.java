package com.dalvonor.asap.component.digest;

import com.dalvonor.asap.util.AsapCryptoConfig;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.UnhandledException;

/**
 * 消息摘要工厂. <br/>
 */
public class MessageDigestFactory {

    // ~ Static Fields
    // ==================================================================================
    /**
     * 系统配置的摘要算法Engine
     */
    private static final Class engineClass;

    static {
        try {
            engineClass = AsapCryptoConfig
                    .getClass("messageDigest.engineClass");
        } catch (Exception e) {
            throw new UnhandledException(e);
        }
    }

    // ~ Constructors
    // ==================================================================================
    /**
     * Default constructor - only used internally to prevent instantiation.
     */
    private MessageDigestFactory() {
        // no-op
    }

    // ~ Methods
    // ==================================================================================
    /**
     * 创建摘要引擎实例
     * 
     * <pre>
     * 引擎类型由配置项 messageDigest.engineClass 指定.<br />
     * </pre>
     * 
     * @param alg 摘要算法
     * @return 摘要引擎实例
     * @throws UnhandledException 创建引擎失败时抛出
     */
    public static IMessageDigest createMessageDigest(String alg) {
        try {
            // 根据配置创建类型实例
            IMessageDigest md = (IMessageDigest) engineClass.newInstance();
            // 设置算法参数
            PropertyUtils.setProperty(md, "algorithm", alg);
            return md;
        } catch (Exception e) {
            // 异常抛出
            throw new UnhandledException(e);
        }
    }
}
