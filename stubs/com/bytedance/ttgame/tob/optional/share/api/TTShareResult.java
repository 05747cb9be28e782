// Stand-in for the ByteDance game SDK's share result: errorCode 0 is success, -2 is cancel.
package com.bytedance.ttgame.tob.optional.share.api;

public class TTShareResult {

    public int errorCode;
    public String errorMsg;

    public TTShareResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
