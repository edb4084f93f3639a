/*
 * Base for candidate key loaders that holds the deadLine value set by the factory and gives
 * subclasses the current time through an overridable method.
 */
package com.dalvonor.asap.keyloader;

import java.util.Date;

/**
 * 基于候选密钥策略的密钥加载器抽象实现类
 */
public abstract class AbstractKeyCandidatesLoader implements ICryptoKeyCandidatesLoader {
    protected int deadLine;

    public int getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(int deadLine) {
        this.deadLine = deadLine;
    }

    protected Date getCurrentDate() {
        return new Date();
    }
}
