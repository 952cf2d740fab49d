/*
 * Stand-in: replaces the channel reader. The channel would be read from the signing block of a
 * signed APK, where a packaging tool writes it; this build has no such tool, so there is never a
 * channel and getChannel returns null.
 */
package com.yc.basis.utils.channel;

import android.content.Context;

public class WalleChannelReader {

    /**
     * 渠道名，没有时返回 null
     */
    public static String getChannel(Context context) {
        return null;
    }
}
