/*
 * Loads every merchant strategy once, when the class is first initialized, and answers lookups by
 * member code and feature code from that list.
 */
package com.dalvonor.asap.model.strategy;

import com.dalvonor.asap.exception.CryptoException;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;
import com.dalvonor.schema.asap.strategy.KeyStrategy;
import com.dalvonor.schema.asap.strategy.Strategies;
import com.dalvonor.schema.asap.strategy.Strategy;

import java.net.URL;
import java.util.List;

import javax.xml.bind.JAXB;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.UnhandledException;

/**
 * 从classpath上的 asap-strategies.xml 读取全部商户策略，只读一次
 */
public class StrategiesFactory {
    public static final String CONFIG_FILE_NAME = "asap-strategies.xml";

    private static final List<Strategy> strategyList;

    static {
        try {
            // The file is found through the thread's context class loader, so it must be on the
            // classpath that loader sees.
            URL url = Thread.currentThread().getContextClassLoader().getResource(CONFIG_FILE_NAME);
            strategyList = JAXB.unmarshal(url, Strategies.class).getStrategy();
        } catch (Exception e) {
            // An unchecked exception makes the static block fail class initialization, so after a
            // read error the class cannot be used at all.
            throw new UnhandledException(new CryptoException("asap_040", e));
        }
    }

    private StrategiesFactory() {
    }

    /**
     * Returns the unmarshalled list itself, so a change made by a caller is seen by every later
     * lookup.
     */
    public static List<Strategy> getStrategyList() {
        return strategyList;
    }

    public static KeyStrategy findKeyStrategy(Mpf mpf) throws CryptoException {
        return findStrategy(mpf).getKeyStrategy();
    }

    public static CryptoStrategy findCryptoStrategy(Mpf mpf) throws CryptoException {
        return findStrategy(mpf).getCryptoStrategy();
    }

    /**
     * 会员号与功能码都相同的策略，没有时抛出 asap_041
     */
    private static Strategy findStrategy(Mpf mpf) throws CryptoException {
        // The first matching entry wins, so a duplicate Mpf later in the file is never reached;
        // StringUtils.equals also matches two null codes.
        for (Strategy st : strategyList) {
            if (StringUtils.equals(st.getMpf().getMemberCode(), mpf.getMemberCode())
                    && StringUtils.equals(st.getMpf().getFeatureCode(), mpf.getFeatureCode())) {
                return st;
            }
        }
        throw new CryptoException("asap_041", mpf.getMemberCode() + ":" + mpf.getFeatureCode(), null);
    }
}
