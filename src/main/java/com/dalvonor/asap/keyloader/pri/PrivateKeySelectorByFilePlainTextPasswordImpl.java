/*
 * Supplies file-based private key loading that uses configured passwords exactly as given.
 */
package com.dalvonor.asap.keyloader.pri;

public class PrivateKeySelectorByFilePlainTextPasswordImpl extends PrivateKeySelectorByFileImpl {

    @Override
    protected String decerate(String password) {
        return password;
    }

}
