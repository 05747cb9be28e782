/*
 * Holds a pay-center reply: code and msg tell the outcome, and the nested Data carries the
 * parameters a channel payment may need. When the object is filled from JSON by field name, each
 * name must match a reply key exactly, which is why camelCase and snake_case appear side by side.
 * A renamed field silently stays null. For any one channel, most Data fields are expected to stay
 * null.
 */
package com.xy.mid_common.bean;

/**
 * 支付中心的回包：data 带着渠道支付需要的参数。
 */
public class OrderInfo {
    public int code;
    public String msg;
    public Data data;

    /**
     * Success is code 0 only. Any other code, negatives included, is a failure, and data should
     * not be read then.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Everything is a String, amounts and prices included, so values pass to channels exactly as
     * received without any number parsing.
     */
    public static class Data {
        public String orderId;
        public String amount;
        public String signature;
        public String notifyUrl;
        public String order_amount;
        public String productDesc;
        public String product_name;
        public String openid;
        public String sdk_params;
        public String price;
        public String callBackUrl;
        public String order_token;
        public String tokenId;
        public String sign;
        public String product_id;
        public String create_time;
        public String cp_order_id;
        public String product_per_price;
        public String product_subject;
        public String total_price;
        public String app_id;
        public String buy_amount;
        public String payType;
        public String product_body;
        public String product_unit;
        public String sign_type;
        public String user_info;
        public String uid;
        public String channel_order_info;
        public String cp_order_sign;
        public String data_timestamp;
        public String product_des;
        public String number;
        public String game_orderid;
        public String game_price;
        public String game_sign;
        public String subject;
        public String game_guid;
        public String game_area;
        public String userIp;
        public String extra_data;
    }
}
