// Stand-in for the channel SDK's helper. bytesToString is no decoder: it gives the numbers as
// written, so a name kept as bytes stays unread.
package com.belsanex.cn.ganga.base;

import java.util.Arrays;

public class IUtils {
    public static String bytesToString(byte[] bytes) {
        return Arrays.toString(bytes);
    }
}
