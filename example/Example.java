/*
 * Seals and then unseals one command-line message under the strategy of every merchant in the
 * strategy file, and prints one result line per merchant. For each strategy it takes the
 * merchant's Mpf and asks CryptoStrategyFacade for that merchant's crypto strategy.
 * CryptoProcessServiceFactory then builds the matching service. handKeys must run before seal,
 * because it is the step that puts the keys into the service.
 */
import com.dalvonor.asap.keyloader.CryptoKeyLoaderFacade;
import com.dalvonor.asap.keyloader.KeyType;
import com.dalvonor.asap.keyloader.pri.KeyPairWrapper;
import com.dalvonor.asap.model.strategy.StrategiesFactory;
import com.dalvonor.asap.service.process.CryptoProcessServiceFactory;
import com.dalvonor.asap.service.process.ICryptoProcessService;
import com.dalvonor.asap.service.process.digest.AbstractMessageDigestProcessService;
import com.dalvonor.asap.service.process.pki.AbstractPkiProcessService;
import com.dalvonor.asap.service.process.signature.AbstractAsymmetircSignProcessService;
import com.dalvonor.asap.service.strategy.CryptoStrategyFacade;
import com.dalvonor.schema.asap.commons.Mpf;
import com.dalvonor.schema.asap.strategy.CryptoStrategy;
import com.dalvonor.schema.asap.strategy.Strategy;
import com.dalvonor.schema.asap.data.UnsealedData;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 示例：对命令行给出的报文，按 asap-strategies.xml 中每个商户的策略加封，再解封。
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // The message is the first argument as UTF-8 bytes; with no argument this line throws
        // ArrayIndexOutOfBoundsException.
        byte[] message = args[0].getBytes("UTF-8");
        for (Strategy st : StrategiesFactory.getStrategyList()) {
            Mpf mpf = st.getMpf();
            CryptoStrategy strategy = CryptoStrategyFacade.getMerchantStrategy(mpf);
            ICryptoProcessService service = CryptoProcessServiceFactory.create(strategy);
            handKeys(service, mpf);

            // The same service, holding both sides' keys, unseals its own output, so both ends of
            // the exchange run in one process.
            UnsealedData ud = service.unseal(service.seal(message));
            // Only Boolean.TRUE adds the PKCS#7 mark, so a null pkcs7Message counts as false;
            // decrypted text is printed only when the service returned some.
            System.out.println(mpf.getMemberCode() + "/" + mpf.getFeatureCode() + ": " + strategy.getType()
                    + (Boolean.TRUE.equals(strategy.getPkcs7Message()) ? " (PKCS#7)" : "")
                    + ", verifySignResult=" + ud.isVerifySignResult()
                    + (ud.getDecryptedData() == null ? "" : ", decrypted: " + new String(ud.getDecryptedData(), "UTF-8")));
        }
    }

    /** 本方的私钥与证书，对方的公钥与证书，各按服务所需交给它。 */
    private static void handKeys(ICryptoProcessService service, Mpf mpf) throws Exception {
        // Digest services need only the md key; the early return skips the key-pair loading below.
        if (service instanceof AbstractMessageDigestProcessService) {
            ((AbstractMessageDigestProcessService) service).setMdKey(CryptoKeyLoaderFacade.loadKey(KeyType.mdKey, mpf).getKey());
            return;
        }
        KeyPairWrapper own = (KeyPairWrapper) CryptoKeyLoaderFacade.loadKey(KeyType.privateKey, mpf);
        KeyPairWrapper peer = (KeyPairWrapper) CryptoKeyLoaderFacade.loadKey(KeyType.publicKey, mpf);
        if (service instanceof AbstractAsymmetircSignProcessService) {
            AbstractAsymmetircSignProcessService sign = (AbstractAsymmetircSignProcessService) service;
            sign.setPrivateKey((PrivateKey) own.getKey());
            sign.setSignerCert(own.getCertificate());
            sign.setPublicKey((PublicKey) peer.getKey());
        } else {
            // Any service that is neither digest nor signature is cast to the PKI type, which
            // alone also takes the peer's certificate as recipient.
            AbstractPkiProcessService pki = (AbstractPkiProcessService) service;
            pki.setPrivateKey((PrivateKey) own.getKey());
            pki.setSignerCert(own.getCertificate());
            pki.setPublicKey((PublicKey) peer.getKey());
            pki.setRecipientCert(peer.getCertificate());
        }
    }
}
