// Stand-in for the native library behind com.cylerix.android.novel.box.NE, which can't be had here:
// a Robolectric shadow, registered in src/test/resources/robolectric.properties. Its D decrypts
// what the stand-in API server encrypts with encrypt(), a plain scheme that both share: the
// chapter text's UTF-8 bytes XORed with the key's bytes, in Base64.
package com.cylerix.android.novel.box;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NE.class)
public class ShadowNE {

    /** The native library is not loaded. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void A(Context context) {
    }

    @Implementation
    protected static String D(String text, String key) {
        return new String(xor(Base64.getDecoder().decode(text.trim()), key), StandardCharsets.UTF_8);
    }

    /** What the stand-in API server sends for a paid chapter's text. */
    public static String encrypt(String text, String key) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
