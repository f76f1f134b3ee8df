package com.quatevia.app.module.main.vo;

/**
 * 订单列表请求参数 (Order/List). Gson sends the fields by name; a field never set is left out.
 */
public class OrderListRequestVo {

    /** 页码, 从 1 开始 */
    private Integer pageindex;
    /** 每页条数 */
    private Integer pagesize;
    /** 订单状态 */
    private Integer state;
    /** 产品: 0 全部 10 机票 20 酒店 30 火车 */
    private Integer product;
    /** 订单范围: 0 个人 2 部门 4 公司 8 集团 */
    private Integer orderRange;
    /** 起止日期 yyyy-MM-dd */
    private String stime;
    private String etime;
    /** 乘客姓名 */
    private String passenger;
    /** 订单号 */
    private String order;

    public void setPageindex(Integer pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public void setOrderRange(Integer orderRange) {
        this.orderRange = orderRange;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
