/*
 * Builds ICryptoProcessService instances from a CryptoStrategy. A class map, loaded once when the
 * class initialises, maps strategy keys to implementation classes. create picks the key from the
 * strategy type, adding a p7. prefix when PKCS#7 messaging is on. It instantiates that class
 * reflectively and copies the matching algorithm names from the strategy's AlgorithmSet into bean
 * properties. Every failure inside create reaches the caller as UnhandledException.
 */
package com.dalvonor.asap.service.process;

import com.dalvonor.asap.service.process.digest.CfcaMessageDigestProcessServiceImpl;
import com.dalvonor.asap.service.process.digest.MessageDigestProcessServiceImpl;
import com.dalvonor.asap.service.process.pki.PkiPkcs7ProcessServiceImpl;
import com.dalvonor.asap.service.process.pki.PkiProcessServiceImpl;
import com.dalvonor.asap.service.process.signature.AsymmetircSignProcessServiceImpl;
import com.dalvonor.asap.service.process.signature.AsymmetricSignPkcs7ProcessServiceImpl;
import com.dalvonor.asap.util.AsapCryptoConfig;
import com.dalvonor.schema.asap.strategy.AlgorithmSet;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.UnhandledException;

public class CryptoProcessServiceFactory {
	private final static Map<String, Class> metaData;
	static{
		try {
			// The map is read-only and shared by all calls. A failure here is thrown out of the
			// static initializer, so the class fails to load (ExceptionInInitializerError) rather
			// than running with a null metaData.
			metaData = Collections.unmodifiableMap(AsapCryptoConfig.getClassMap(CryptoProcessServiceFactory.class.getSimpleName()));
       } catch (Exception e) {
       	throw new UnhandledException(e);
       }
	}
	private CryptoProcessServiceFactory(){}
	
	public static ICryptoProcessService create(CryptoStrategy merchantStrategy){
		try {
			Class clazz;
			AlgorithmSet as = merchantStrategy.getAlgorithmSet();

			// A null Boolean counts as false, so only an explicit TRUE takes this path. For
			// example, a type whose toString is X is then looked up as p7.X instead of X.
			if (merchantStrategy.getPkcs7Message() != null && merchantStrategy.getPkcs7Message().booleanValue()) {
				// A key absent from the map leaves clazz null, so newInstance throws
				// NullPointerException, which the catch below wraps.
				clazz = metaData.get("p7." + merchantStrategy.getType().toString());

				// newInstance needs a public no-argument constructor on the mapped class.
				ICryptoProcessService cps = (ICryptoProcessService) clazz.newInstance();
				
				// The checks use exact class equality, so a subclass of a listed class gets no
				// properties. Property names must match public setters, e.g. algorithm goes to
				// setAlgorithm.
				if(CfcaMessageDigestProcessServiceImpl.class.equals(cps.getClass())){
					PropertyUtils.setProperty(cps, "algorithm", as.getDigestAlg());
					return cps;
				}else if(AsymmetricSignPkcs7ProcessServiceImpl.class.equals(cps.getClass())){
					PropertyUtils.setProperty(cps, "algorithm", as.getSignatureAlg());
					return cps;
				}else if(PkiPkcs7ProcessServiceImpl.class.equals(cps.getClass())){
					// This class needs two algorithm names and then falls through to the shared
					// return. A class matching none of the three checks is returned unconfigured.
					PropertyUtils.setProperty(cps, "symmetricAlgorithm", as.getSymmetricAlg());
					PropertyUtils.setProperty(cps, "digestAlgorithm", as.getDigestAlg());
				}
				return cps;
			}
			clazz = metaData.get(merchantStrategy.getType().toString());
			
			ICryptoProcessService cps = (ICryptoProcessService) clazz.newInstance();

			// Same exact-class matching as the PKCS#7 branch; any other class is returned with no
			// properties set.
			if(MessageDigestProcessServiceImpl.class.equals(cps.getClass())){
				PropertyUtils.setProperty(cps, "algorithm", as.getDigestAlg());
			}else if(AsymmetircSignProcessServiceImpl.class.equals(cps.getClass())){
				PropertyUtils.setProperty(cps, "algorithm", as.getSignatureAlg());
			}else if(PkiProcessServiceImpl.class.equals(cps.getClass())){
				// ignoreSignFailure is never set here, so it keeps its default of false.
				PropertyUtils.setProperty(cps, "signAlgorithm", as.getSignatureAlg());
				PropertyUtils.setProperty(cps, "asymmetricAlgorithm", as.getAsymmetricAlg());
				PropertyUtils.setProperty(cps, "symmetricAlgorithm", as.getSymmetricAlg());
			}
			return cps;

        } catch (Exception e) {
        	// Lookup, reflection and property failures all become this unchecked exception, so
        	// create declares no checked exception.
        	throw new UnhandledException(e);
        }
	}

}
