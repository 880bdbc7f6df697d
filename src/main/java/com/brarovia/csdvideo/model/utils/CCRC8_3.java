/*
 * Computes an 8-bit CRC over a byte array, and gives a string's UTF-8 bytes as that CRC in
 * two-digit uppercase hex.
 */
package com.brarovia.csdvideo.model.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * CRC-8 校验(多项式 x^8+x^2+x+1 即 0x07,初值 0x00,不反转,无异或输出)
 */
public class CCRC8_3 {

    public static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x80) != 0) {
                    // When the top bit is set, the shift is followed by an XOR with the
                    // polynomial, and the 0xff mask keeps the register at 8 bits. Example: the
                    // single byte 0x01 shifts up to 0x80 in seven steps, and the eighth step gives
                    // 0x07.
                    crc = ((crc << 1) ^ 0x07) & 0xff;
                } else {
                    crc = (crc << 1) & 0xff;
                }
            }
        }
        return crc;
    }

    /**
     * 字符串(UTF-8 字节)的 CRC-8,两位大写十六进制,作为请求 key 的前缀
     */
    public static String getKey(String data) {
        return String.format(Locale.ROOT, "%02X", crc8(data.getBytes(Charset.forName("UTF-8"))));
    }
}
