// Stand-in for the platform's native signer: computes the digest in Java (crypt type 6 is MD5 of the source and the key at the index given, lower-case hex).
package com.zalrezo.cjsdkencrypt;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SDKEncryptJni {
    private static final SDKEncryptJni instance = new SDKEncryptJni();

    private SDKEncryptJni() {
    }

    public static SDKEncryptJni getInstance() {
        return instance;
    }

    /**
     * Returns null for a crypt type other than 6 (MD5) or a null source. The keys are the sign keys
     * of the config, which the server stand-in checks with.
     */
    public String Encrypt(SDKCJEncrypt data, Context context) {
        if (data.getCryptType() != 6 || data.getSource() == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data.getSource()
                    + KPSuperConstants.keys[data.getIndex()]).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
