package com.quatevia.app.pay;

/**
 * 支付方式（Home/PayTypes 返回的一项）：code 为 alipay、wechat 或 protocol，select 表示默认选中
 */
public class PayTypeBean {
    private String code;
    private String name;
    private boolean select;

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return select;
    }
}
