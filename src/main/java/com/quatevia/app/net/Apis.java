/*
 * Each constant in this interface is one full endpoint address: the result of
 * BasicConfig.getBaseUrl() joined to a relative "Controller/Action" path. The paths cover login
 * and account, home statistics and lookups, flights, hotels, trains, orders and payment. The
 * payment dialog uses three of them. It posts to PayTypes to list the pay methods, to Pay for
 * flight orders and to HotelPay for hotel orders. The Alipay order request builds its "Pay/Alipay"
 * address inline rather than taking it from here.
 */
package com.quatevia.app.net;

import com.melrenia.base.config.BasicConfig;

/**
 * These fields are implicitly public static final. Their initialisers call a method, so they are
 * not compile-time constants and are not copied into the classes that use them. Each one is
 * computed once, when the interface is first initialised. If getBaseUrl() returns something else
 * after that, these addresses keep the earlier value. No path starts with a slash, so the base URL
 * has to end with one; otherwise "Acc/Login" would run straight into the host part. Some names
 * differ from their paths: SaveMyInfo points to Home/InfoSave, Country to Home/Nation, Policy to
 * Home/MyPolicy and OrderCount to Order/Total.
 */
public interface Apis {

    /**
     * 发送短信验证码
     */
    String SendCode = BasicConfig.getBaseUrl() + "Acc/SendCode";

    /**
     * 登录
     */
    String Login = BasicConfig.getBaseUrl() + "Acc/Login";

    /**
     * 登录-自动登录
     */
    String AutoAuth = BasicConfig.getBaseUrl() + "Acc/AutoAuth";

    /**
     * 重置密码-发送短信验证码
     */
    String RepassSendCode = BasicConfig.getBaseUrl() + "Acc/RepassSendCode";

    /**
     * 重置密码-验证码入库
     */
    String Repassing = BasicConfig.getBaseUrl() + "Acc/Repassing";

    /**
     * 重置密码-重置密码
     */
    String Repassed = BasicConfig.getBaseUrl() + "Acc/Repassed";

    /**
     * 统计数据
     */
    String Check = BasicConfig.getBaseUrl() + "Home/Check";

    /**
     * 广告列表
     */
    String Advert = BasicConfig.getBaseUrl() + "Home/Advert";

    /**
     * 机场
     */
    String AirPorts = BasicConfig.getBaseUrl() + "Home/AirPorts";

    /**
     * 常用城市
     */
    String Citys = BasicConfig.getBaseUrl() + "Hotel/Citys";

    /**
     * 机票查询
     */
    String Query = BasicConfig.getBaseUrl() + "Flight/Query";

    /**
     * 航班改签
     */
    String ChangeFlights = BasicConfig.getBaseUrl() + "Air/ChangeFlights";

    /**
     * 机票订单常用旅客列表
     */
    String MyPsgs = BasicConfig.getBaseUrl() + "Air/MyPsgs";

    /**
     * 常用旅客添加
     */
    String MyPsgSave = BasicConfig.getBaseUrl() + "Air/MyPsgSave";

    /**
     * 国内证件
     */
    String Cert = BasicConfig.getBaseUrl() + "Home/Cert";

    /**
     * 保险
     */
    String Insure = BasicConfig.getBaseUrl() + "Home/Insure";

    /**
     * 常用旅客删除
     */
    String MyPsgDel = BasicConfig.getBaseUrl() + "Air/MyPsgDel";

    /**
     * 机票下单
     */
    String Order = BasicConfig.getBaseUrl() + "Air/Order";

    /**
     * 申请支付
     */
    String ApplyPay = BasicConfig.getBaseUrl() + "Air/ApplyPay";

    /**
     * 机票支付
     */
    String Pay = BasicConfig.getBaseUrl() + "Air/Pay";

    /**
     * 机票详情
     */
    String Detail = BasicConfig.getBaseUrl() + "Air/Detail";

    /**
     * 我的行程
     */
    String MyTrip = BasicConfig.getBaseUrl() + "Home/MyTrip";

    /**
     * 酒店搜索
     */
    String HotelQuery = BasicConfig.getBaseUrl() + "Hotel/Query";

    /**
     * 酒店关键字联想
     */
    String Keyword = BasicConfig.getBaseUrl() + "Hotel/Keyword";

    /**
     * 酒店详情和房间价格
     */
    String Rooms = BasicConfig.getBaseUrl() + "Hotel/Rooms";

    /**
     * 预定酒店
     */
    String HotelOrder = BasicConfig.getBaseUrl() + "Hotel/Order";

    /**
     * 酒店取消
     */
    String HotelCancel = BasicConfig.getBaseUrl() + "Hotel/Cancel";

    /**
     * 酒店申请支付
     */
    String HotelApplyPay = BasicConfig.getBaseUrl() + "Hotel/ApplyPay";

    /**
     * 酒店支付
     */
    String HotelPay = BasicConfig.getBaseUrl() + "Hotel/Pay";

    /**
     * 酒店详情
     */
    String HotelDetail = BasicConfig.getBaseUrl() + "Hotel/Detail";

    /**
     * 机票历史行程
     */
    String AirList = BasicConfig.getBaseUrl() + "Air/List";

    /**
     * 酒店历史行程
     */
    String HotelList = BasicConfig.getBaseUrl() + "Hotel/List";

    /**
     * 差旅审核-未审核
     */
    String MyReview = BasicConfig.getBaseUrl() + "Home/MyReview";

    /**
     * 差旅审核-驳回
     */
    String RePass = BasicConfig.getBaseUrl() + "Home/RePass";

    /**
     * 差旅审核-已审核
     */
    String Reviewed = BasicConfig.getBaseUrl() + "Home/Reviewed";

    /**
     * 差旅审核-统计
     */
    String SumApprove = BasicConfig.getBaseUrl() + "Home/SumApprove";

    /**
     * 飞机退票
     */
    String Refund = BasicConfig.getBaseUrl() + "Air/Refund";

    /**
     * 退票记录
     */
    String Refunded = BasicConfig.getBaseUrl() + "Air/Refunded";

    // *********************** 我的 ***********************
    String Version = BasicConfig.getBaseUrl() + "Acc/Version";

    /**
     * 支付方式
     */
    String PayTypes = BasicConfig.getBaseUrl() + "Home/PayTypes";

    /**
     * 个人中心资料
     */
    String Myinfo = BasicConfig.getBaseUrl() + "Home/Myinfo";

    /**
     * 获取我的信息
     */
    String Info = BasicConfig.getBaseUrl() + "Home/Info";

    /**
     * 个人中心资料保存
     */
    String SaveMyInfo = BasicConfig.getBaseUrl() + "Home/InfoSave";

    /**
     * 国家
     */
    String Country = BasicConfig.getBaseUrl() + "Home/Nation";

    /**
     * 差旅政策
     */
    String Policy = BasicConfig.getBaseUrl() + "Home/MyPolicy";

    /**
     * 微信支付
     */
    String WechatPay = BasicConfig.getBaseUrl() + "Pay/Wechat";

    /**
     * 火车查询
     */
    String TrainQuery = BasicConfig.getBaseUrl() + "Train/Query";

    /**
     * 火车停靠站
     */
    String TrainStopStation = BasicConfig.getBaseUrl() + "Train/StopStation";

    /**
     * 火车预定
     */
    String TrainOrder = BasicConfig.getBaseUrl() + "Train/Order";

    /**
     * 火车订单详情
     */
    String TrainDetail = BasicConfig.getBaseUrl() + "Train/Detail";

    /**
     * 我的火车订单
     */
    String TrainList = BasicConfig.getBaseUrl() + "Train/List";

    /**
     * 火车取消
     */
    String TrainCancel = BasicConfig.getBaseUrl() + "Train/Cancel";

    /**
     * 火车提交订单
     */
    String TrainSubmitTkt = BasicConfig.getBaseUrl() + "Train/SubmitTkt";

    /**
     * 行程
     */
    String OrderTrip = BasicConfig.getBaseUrl() + "Order/Trip";

    /**
     * 订单列表
     */
    String OrderList = BasicConfig.getBaseUrl() + "Order/List";

    /**
     * 订单数量
     */
    String OrderCount = BasicConfig.getBaseUrl() + "Order/Total";
}
