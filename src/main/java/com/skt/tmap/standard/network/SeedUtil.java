package com.skt.tmap.standard.network;

import android.util.Base64;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * SEED 암호화 (ECB, PKCS7 padding, 결과는 Base64 문자열). 블록 암호는 BouncyCastle 의 SEEDEngine.
 */
public final class SeedUtil {

    /**
     * 16 byte 키를 4 개의 big-endian word 로 만든다. 16 개의 round key 는 SEEDEngine 이 이 키로
     * 생성한다.
     *
     * @param key 16 byte 키
     */
    public static int[] getSeedRoundKey(String key) {
        int[] roundKey = new int[4];
        ByteBuffer.wrap(key.getBytes(StandardCharsets.UTF_8), 0, 16).asIntBuffer().get(roundKey);
        return roundKey;
    }

    /**
     * @param msg      평문
     * @param roundKey getSeedRoundKey 의 결과
     * @return Base64 로 인코딩한 암호문
     */
    public static String getSeedEncrypt(String msg, int[] roundKey) throws InvalidCipherTextException {
        ByteBuffer key = ByteBuffer.allocate(16);
        key.asIntBuffer().put(roundKey);
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
        cipher.init(true, new KeyParameter(key.array()));
        byte[] in = msg.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        length += cipher.doFinal(out, length);
        return Base64.encodeToString(out, 0, length, Base64.NO_WRAP);
    }
}
