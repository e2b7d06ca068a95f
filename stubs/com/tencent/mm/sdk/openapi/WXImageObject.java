/* Stand-in for WeChat's image object. */
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    public String imagePath;
}
