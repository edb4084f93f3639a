package com.dalvonor.asap.keyloader;

/**
 * <dl>
 * <dt>功能:  <dd>录入密铥类型定义</dd>
 * <dt>使用场景:  <dd>密钥加载</dd>
 * <dt>扩展点:  <dd>可扩展新的密铥类型</dd>
 * </dl>
 */
public enum KeyType {
    /**
     * Each name is the prefix of its loader config key, so renaming one needs a matching config
     * change.
     */
    publicKey,    // 公钥
    privateKey,   // 私钥
    mdKey         // 摘要密钥
}
