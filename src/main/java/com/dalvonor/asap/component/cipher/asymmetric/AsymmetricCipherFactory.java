package com.dalvonor.asap.component.cipher.asymmetric;

import com.dalvonor.asap.util.AsapCryptoConfig;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.UnhandledException;

/**
 * 加解密工厂,创建加解密引擎.<p />
 */
public class AsymmetricCipherFactory {

    // ~ Static Fields
    // ======================================================================================
	/**
	 * 系统配置的引擎Class
	 */
    private static final Class engineClass;

    static {
    	// 初始化引擎类
        try {
            engineClass = AsapCryptoConfig
                .getClass("asymmetricCipher.engineClass");
        } catch (Exception e) {
            throw new UnhandledException(e);
        }
    }

    // ~ Constructors
    // ==================================================================================
    /**
     * Default constructor - only used internally to prevent instantiation.
     */
    private AsymmetricCipherFactory() {
        // no-op
    }

    // ~ Methods
    // ==================================================================================
    /**
     * 创建非对称加解密引擎. <br />
     * 引擎类型由配置项 asymmetricCipher.engineClass 指定.<br />
     * @param alg 加解密算法
     * @return 加解密引擎类型实例
     * @throws UnhandledException 创建引擎失败时抛出
     */
    public static IAsymmetricCipher createAsymmetricCipher(String alg) {
        try {
        	// 根据配置创建类型实例
        	IAsymmetricCipher ac = (IAsymmetricCipher) engineClass.newInstance();
        	PropertyUtils.setProperty(ac, "algorithm", alg);
            return ac;
        } catch (Exception e) {
        	// 异常抛出
            throw new UnhandledException(e);
        }
    }
}
