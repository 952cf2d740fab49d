/*
 * Reports whether the app runs on the huawei channel, read through WalleChannelReader, while
 * today's yyyyMMdd date number is still below BuildConfig.time.
 */
package com.yc.logo.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.logo.BuildConfig;
import com.yc.logo.MyApp;

public class BuildConfigUtils {

    public static boolean isHuaWei(){
        String flavor= WalleChannelReader.getChannel(MyApp.context);
        // The channel match ignores case, and the date is checked only when the channel matches.
        return "huawei".equalsIgnoreCase(flavor) && isTime();
    }

    /**
     * @return true 当前日期(yyyyMMdd)早于 BuildConfig.time
     */
    public static boolean isTime(){
        return DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(),"yyyyMMdd")) < BuildConfig.time;
    }
}
