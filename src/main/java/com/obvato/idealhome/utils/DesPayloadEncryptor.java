/*
 * Prefixes the payload with a fixed marker and passes it through RsaUtils.encryptWithPublicKey and
 * FileUtils.decodeToString when the logged-in user has a public key; otherwise it returns the
 * payload unchanged, and on any exception it returns "".
 */
package com.obvato.idealhome.utils;

import com.obvato.idealhome.application.BaseApplication;

/**
 * 加密报文
 */
public class DesPayloadEncryptor {


    public DesPayloadEncryptor() {
    }

   public static String encryptPayload(String plain) {
        String newtext = plain;
        // getBytes uses the platform default charset.
        byte[] plainBytes = plain.getBytes();
         try {
             // 没有可用公钥时原样返回
             if (!"".equals(BaseApplication.useBean.getUserInfoBean().getRsaPublicKey()) && BaseApplication.useBean.getUserInfoBean().getRsaPublicKey() != null && !"null".equals(BaseApplication.useBean.getUserInfoBean().getRsaPublicKey()))
                 newtext = "DES986CKP" + FileUtils.decodeToString(RsaUtils.encryptWithPublicKey(plainBytes, BaseApplication.useBean.getUserInfoBean().getRsaPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, never the plaintext.
            newtext = "";
        }
        return newtext;
    }
}
