/*
 * T fixes the result type per call; init, for example, reads a String map.
 */
package com.xy.mid_common.bean;

/**
 * 平台接口的通用回包：code 为 0 表示成功。
 */
public class XYCommonResp<T> {
    public int code;
    public String msg;
    public T result;

    public boolean isSuccess() {
        return code == 0;
    }
}
