/*
 * Hashes a string with MD5, renders each digest byte as two characters through a custom 16-entry
 * digit table, and returns a 16-character slice of that text, or null if hashing throws.
 */
package com.brarovia.csdvideo.model.utils;

import java.security.MessageDigest;

public class MD5Util
{
    public static final String MD5(String str)
    {
        // permuted hex digit table
        char[] hexDigits = {
                52, 53, 54, 48, 49, 50, 51, 55,
                56, 57, 65, 66, 67, 68, 69, 70
        };
        try
        {
            // getBytes() without an argument uses the platform default charset.
            byte[] input = str.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int pos = 0;
            for (int k = 0; k < length; k++) {
                byte b = digest[k];
                int next = pos + 1;
                // The high nibble is written first. >>> binds tighter than &, so even a negative
                // byte yields an index from 0 to 15. For example, the byte 0xA3 gives index 10
                // here and index 3 on the next write.
                hexChars[pos] = hexDigits[(0xF & b >>> 4)];
                pos = next + 1;
                hexChars[next] = hexDigits[(b & 0xF)];
            }
            // MD5 gives 16 bytes, which become 32 characters. This keeps the characters at
            // positions 6 through 21.
            String strr = new String(hexChars).substring(6, 6 + 16);
            return strr;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This line is reached only after a caught exception, such as a null str.
        return null;
    }
}
