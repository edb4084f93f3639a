/*
 * Creates and caches one key loader per KeyType. The first request for a type reads its class from
 * the crypto config, then creates an instance. Candidate loaders get the deadLine system property,
 * and strategy-aware loaders get the strategy list. The loader is then cached, and later requests
 * return the same instance.
 */
package com.dalvonor.asap.keyloader;

import com.dalvonor.asap.model.strategy.StrategiesFactory;
import com.dalvonor.asap.model.strategy.StrategyAware;
import com.dalvonor.asap.util.AsapCryptoConfig;
import com.dalvonor.asap.util.AsapSystemConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.UnhandledException;

public class CryptoKeyLoaderFactory {

    private static Map<KeyType, ICryptoKeyLoader> keyLoaders = new
            HashMap<KeyType, ICryptoKeyLoader>();

    /**
     * Synchronized so that concurrent first calls create only one loader per type and the plain
     * HashMap is never changed concurrently.
     */
    public static synchronized ICryptoKeyLoader createKeyLoader(KeyType keyType) {
        ICryptoKeyLoader cryptoKeyLoader = keyLoaders.get(keyType);
        if(cryptoKeyLoader == null){
            try{
                // The key is the type name plus Loader.engineClass, for example
                // mdKeyLoader.engineClass for mdKey.
                Class clazz = AsapCryptoConfig.getClass(keyType.name() + "Loader.engineClass");
                cryptoKeyLoader = (ICryptoKeyLoader) clazz.newInstance();
                if(cryptoKeyLoader instanceof ICryptoKeyCandidatesLoader){
                    ICryptoKeyCandidatesLoader cl = (ICryptoKeyCandidatesLoader) cryptoKeyLoader;
                    // A missing or non-numeric deadLine throws here, and nothing is cached, so the
                    // next call tries again.
                    cl.setDeadLine(Integer.parseInt(AsapSystemConfig.properties.getProperty
                            ("deadLine")));
                }
                if(cryptoKeyLoader instanceof StrategyAware){
                    StrategyAware sa = (StrategyAware)cryptoKeyLoader;
                    sa.init(StrategiesFactory.getStrategyList());
                }
                // The loader is cached only after all setup succeeds, so a failed setup never
                // leaves a half-initialized loader in the map.
                keyLoaders.put(keyType, cryptoKeyLoader);                
            }catch (Exception e) {
                throw new UnhandledException(e);
            }
        }
        return cryptoKeyLoader;
    }

}
