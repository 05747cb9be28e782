/*
 * Plain holder for an order reply; the snake_case names follow the reply's keys.
 */
package com.xy.mid_common.bean;

/**
 * 平台创建的订单。
 */
public class XYCreateOrder {
    public String order_id;
    public String resource_id;
    public String payurl;
    public String pay_entrance;
    public String callback_url;
    public String product_name;
}
