/*
 * Shared payment constants: order status codes, Alipay result codes, WeChat errCode values, and
 * dialog texts for expired, failed and cancelled payments. All fields are public static and not
 * final, so any code can reassign them at runtime. FIALED_TIPS reads the app name from
 * HubsApplication resources during class initialization. The class must therefore not be loaded
 * before HubsApplication.getInstance() returns a live instance.
 */
package com.dalvira.common.pay;

import com.dalvira.HubsApplication;
import com.dalvira.R;

/**
 * Order status codes are not in lifecycle order (refund complete is 301, refunding is 400), so
 * compare them only for equality.
 */
public class PayConstant {

    //无付款
    public static int CODE_UNPAY = 0;
    //支付超时
    public static int CODE_PAY_EXPIRED = 10;
    //支付成功
    public static int CODE_PAY_SUCCESSED = 100;
    //退订审核中
    public static int CODE_APPLY_REFUND = 300;
    //退款状态
    public static int CODE_REFUNDING = 400;
    //退款完成
    public static int CODE_REFUNDED = 301;

    //订单处理成功
    public static int CODE_ALI_OK = 9000;
    public static int CODE_ALI_DATA_ERR = 4000;
    //需要输入账户
    public static int CODE_ALI_ACCOUNT_CODE = 4003;
    //解绑
    public static int CODE_ALI_UNBIND = 4004;
    //已经绑定
    public static int CODE_ALI_BIND_ERR = 4005;
    //支付失败
    public static int CODE_ALI_PAY_ERR = 4006;
    //重复支付
    public static int CODE_ALI_REBUND = 4010;
    //版本过低 或者其他网络原因
    public static int CODE_ALI_SERVICE_UPGRADE = 6000;
    //取消支付
    public static int CODE_ALI_CANCLE = 6001;
    //支付失败
    public static int CODE_ALI_PY_FAILED = 7001;

    public static String EXPIRE_TITLE = "支付超时，交易关闭";
    public static String EXPIRE_CONENT = "支付时间超出15分钟，交易已自动关闭已支付金额将在2个工作日内自动退款，如未及时退款请联系客服";
    public static String FAILED_TITLE = "支持失败";
    public static String FIALED_CONTENT = "订单已取消，请尝试重新购买";
    /**
     * Evaluated once when the class loads, so later changes to the app_name resource are not
     * reflected.
     */
    public static String FIALED_TIPS = "请注意：                           \n支付渠道若保留支付订单，请勿支付。" + HubsApplication.getInstance().getResources().getString(R.string.app_name) + "订单已取消，无法出票";
    public static String CANCLE_TITLE = "您已取消支付";
    public static String CANCLE_CONTENT = "订单已取消，您可以尝试重新购买";

    /*************
     * WECHAT
     *************************************************************************************************************************/

    public static int WX_ERR_OK = 0;//成功
    public static int WX_ERR_COMM = -1;//一般错误
    public static int WX_ERR_USER_CANCEL = -2;//用户点击取消并返回
    public static int WX_ERR_SENT_FAILED = -3;//发送失败
    public static int WX_ERR_AUTH_DENIED = -4;//授权失败
    public static int WX_ERR_UNSUPPORT = -5;//微信不支持


}
