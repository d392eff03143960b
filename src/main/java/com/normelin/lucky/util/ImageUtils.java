/*
 * Measures how much of a bitmap's pixel memory consists of zero bytes.
 */
package com.normelin.lucky.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class ImageUtils {

    /**
     * 统计bitmap像素数据中值为0的字节占总字节数的比例
     *
     * @param b 要统计的bitmap，为null时返回0
     * @return 值为0的字节数与总字节数之比
     */
    public static float getZeroByteRatio(Bitmap b) {
        if (b == null) return 0f;
        // The buffer is sized as height times row stride, so row padding counts too; for example,
        // 300 zero bytes out of 1200 give 0.25.
        ByteBuffer buf = ByteBuffer.allocate(b.getHeight() * b.getRowBytes());
        b.copyPixelsToBuffer(buf);
        byte[] bytes = buf.array();
        int len = bytes.length;
        int zeroNum = 0; //value = 0的字节数
        for (byte value : bytes) {
            if (value == 0) zeroNum++;
        }
        return (float) zeroNum / (float) len;
    }

}
