/*
 * Two endpoint string constants; HttpData posts its template request to templateGenerator.
 */
package com.yc.logo.http;

public class Url {
    public static final String templateGenerator = "https://ws.logomaker.com.cn:8088/svg/templateGenerator";
    public static final String getImage = "http://www.uugai.com/ziphp/ziti_a.php?txt=快上课&txtfont=z206.ttf&minitxt=KUAISHANGKE";
}
