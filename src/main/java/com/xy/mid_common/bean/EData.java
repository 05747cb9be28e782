/*
 * Plain holder for the two string fields of an encrypted reply.
 */
package com.xy.mid_common.bean;

/**
 * 加密的回包：密文 o 与其时间参数 t。
 */
public class EData {
    public String o;
    public String t;
}
