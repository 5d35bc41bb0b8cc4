/*
 * Holds app-wide constants: server and image base URLs, status codes of the identity-check web
 * service and of an older check, follow, message and notification type codes, cache limits and key
 * strings. Most members are compile-time constants, but the non-final statics SOURCE,
 * IN_WX_SWITCH, MAIN_SHOW, isUserInfo, ST_WX_SWITCH, LOGIN_STATE and ISBLOCK act as global mutable
 * state that any class can read or write. The static initializer runs on the first access to a
 * non-constant member, since compile-time constants are inlined and do not load the class. That
 * first access therefore also forces AppContext to initialize.
 */
package com.zennolia.ShouYiApp.cc;

import com.zennolia.ShouYiApp.v2.AppContext;

public class Const {
    public static final boolean DEBUG = false;
    public static final boolean IS_MESSAGE_PUSH = true; // 是否启动消息推送功能
    /**
     * These five codes are distinct values, 1 to 5. A new code must not reuse one of them.
     */
    public static final int HTTP_TYPE_MSG = 1;
    public static final int HTTP_TYPE_MAP = 2;
    public static final int HTTP_TYPE_LIST = 3;
    public static final int HTTP_TYPE_OHTER = 4;
    public static final int HTTP_TYPE_MAP_AND_LIST = 5;
    public static final int LAYOUT_MEDIUM_TAB_HEIGHT = 44;
    /**
     * The notification IDs 198501201 to 198501204 are all distinct, because Android replaces a
     * shown notification when another is posted with the same ID.
     */
    public static final int FLOW_MESSAGE_NOTIFY_ID = 198501202;
    public static final int NEWS_MESSAGE_NOTIFY_ID = 198501201;
    // key
    public static final String SESSIONID = "SESSIONID";
    public static final String DYNAMIC_DEL_HISTORY_SAVE_KEY = "DYNAMIC_DEL_HISTORY_SAVE_KEY_";
    public static final String CACHE_KEY_AD_VERSION = "AD_VERSION";
    public static final String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";
    public static final String IS_ENABLE_NOTIFY_KEY = "IS_ENABLE_NOTIFY_KEY";
    public static final String XML_PARAM = "XML_PARAM";

    /**
     * Both base URLs end in a slash, so the upload paths below are appended with no separator of
     * their own.
     */
    public static final String HTTP_URL = "http://app.mallapp.example/";
    public static final String HTTP_INVEST_URL = "http://mobile.mallshop.example/";
    /**
     * SOURCE is neither final nor set here, so it stays null until some other code assigns it.
     */
    public static String SOURCE;
    public static final String WS_NAME_SPACE = "https://api.nciic.org.cn/NciicServices";
    public static final String WS_URL = "https://api.nciic.com.cn/nciic_ws/services/NciicServices";

    public static final String IMG_LOAD = "http://img.mallapp.example/";
    public static final String IMG_LOADING_URL = HTTP_URL + "servlet/UploadImg";
    public static final String IMG_LOADING_URL_PASSPORT = HTTP_URL + "servlet/UploadCardImg";
    public static final String IMG_LOADING_URL_ERROR = HTTP_URL + "servlet/UploadCardImgMore";
    public static final String IMG_LOADING_URL_FEED_BACK = HTTP_URL + "servlet/UploadFeedBackImg";
    /**
     * Unlike the other upload URLs, this one is built on HTTP_INVEST_URL rather than HTTP_URL.
     */
    public static final String IMG_LOADING_RETURN_GOODS = HTTP_INVEST_URL + "servlet/UploadBackOrderImg";

    public static final int DATA_LIMIT = 20;
    public static final String VERSION = "2.133";
    public static final String UPGRADE_DATE = "2016年10月17日";
    public static final String SHOP_URL = "http://m.mallshop.example/";
    public static final String SHOP_LOGINOUT_URL = "http://m.mallshop.example/index.php?m=default&c=user&a=logout";

    //分享内容
    public static final String JJShareTitle       ="我发现了超能赚的应用【首一】，偷偷告诉你！";
    public static final String JJShareContent     ="这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~";
    public static final String JJShareLongContent ="这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~";
    public static final String JJShareUrl         ="http://wap.mallapp.example/Wap_index.do";
    public static final String JJShareImage       ="http://img.mallapp.example/share_logo.png";

    /*
     * 关于wsdl协议书参数
     */
    // 成功
    public static final String WS_SUCCESS = "600";
    /**
     * Success has two codes, 600 and 700. Codes 601 to 606 are the specific failure reasons and 0
     * is a general failure, in both this string form and the int form below.
     */
    public static final String WS_SUCCESS_700 = "700";
    //身份证号码不存在
    public static final String WS_FAIL_601 = "601";
    //输入的身份证号码不能为空
    public static final String WS_FAIL_602 = "602";
    //姓名输入错误
    public static final String WS_FAIL_603 = "603";
    //系统繁忙，请稍后再试
    public static final String WS_FAIL_604 = "604";
    //身份证和姓名验证失败
    public static final String WS_FAIL_605 = "605";
    //请输入用户名姓名
    public static final String WS_LESS = "606";
    // 失败
    public static final String WS_FAIL = "0";

    /**
     * 验证通过
     */
    public static final int WS_SUCCESS_INT = 600;
    /**
     * These ints mirror the string codes above, so each pair must stay equal when a value changes.
     */
    public static final int WS_SUCCESS_INT_700 = 700;
    /**
     * 验证未通过
     */
    public static final int WS_FAIL_INT = 0;
    /**
     * 欠缺信息
     */
    public static final int WS_LESS_INT = 606;
    // 失败
    public static final int WS_FAIL_601_INT = 601;
    //输入的身份证号码不能为空
    public static final int WS_FAIL_602_INT = 602;
    //姓名输入错误
    public static final int WS_FAIL_603_INT = 603;
    //系统繁忙，请稍后再试
    public static final int WS_FAIL_604_INT = 604;
    //身份证和姓名验证失败
    public static final int WS_FAIL_605_INT = 605;


    /*
     * 身份验证
     */
    public static final String OLD_SUCCESS = "0";
    /**
     * These older identity-check codes overlap the web-service codes: "0" means success here but
     * WS_FAIL there. A code therefore only has meaning together with the check that produced it.
     */
    public static final String OLD_FAIL = "1";
    public static final String OLD_EXISTS = "2";
    public static final String OLD_BUSY = "3";

    /**
     * 关注用户的类型
     */
    // 品牌的关注
    public static final String ATTEN_TYPE_BRAND = "10";
    // 品牌有金额的关注
    public static final String ATTEN_TYPE_BRAND_PAV = "11";
    // 商品的关注
    public static final String ATTEN_TYPE_GOODS = "20";
    //商品投资
    public static final String ATTEN_TYPE_GOODS_INVEST = "21";
    // 用户的关注
    public static final String ATTEN_TYPE_USER = "30";
    // 资讯的关注
    public static final String ATTEN_TYPE_INFO = "40";
    //网页的关注
    public static final String ATTEN_TYPE_Web = "50";

    /**
     * 缓存相关
     */
    public static final String CACHE_DIR = "cache";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int MIN_AVAILABLE_CACHE_SIZE = 10 * 1024 * 1024; // 10MB
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which is within int range. Any limit above 2047 MB
     * written as an int product this way would overflow.
     */
    public static final int MAX_CACHE_SIZE = 500 * 1024 * 1024;
    public static final int SIMPLE_CLEAR_CACHE_NUM = 500;

    /**
     * 入口参数
     */
    //从微信进入 0 正常打开 1 从微信进入 2 分享图标进入
    public static int IN_WX_SWITCH;
    /**
     * MAIN_SHOW starts at 2 and isUserInfo at 1. Both are plain mutable statics, so any class may
     * change them at run time.
     */
    public static int MAIN_SHOW = 2;
    // 是否显示用户信息 0已显示 1未显示
    public static int isUserInfo = 1;
    /**
     * 关于验证码
     */
    public static final String CHECK_IMAGE;

    static {
        // 确保应用上下文已初始化后再取机器码
        AppContext.getInstance();
        // The value is computed once, when the class loads, and stays fixed for the process. It is
        // the base URL plus the check-code path, the machine code and a trailing "&", so further
        // query parameters are appended directly.
        CHECK_IMAGE = HTTP_URL + "Wap_checkCode.do?machcode=" + AppContext.getMachineCode() + "&";
    }

    /**
     * 关于头像图片
     */
    public static final String ICON_FILE_NAME = "SY_ICON.JPG";
    /**
     * This is an absolute path ending in a slash, so ICON_FILE_NAME can be appended to it
     * directly.
     */
    public static final String IMG_SAVE_URL = "/sdcard/shouyi/";

    /**
     * 关于系统错误
     */
    public static final String MESSAGE = "获取服务信息异常，请联系客服人员";
    public static final String ERROR_NOT_CONNECT_MSG = "网络连接失败，请检查一下网络设置";
    /**
     * 新红包积分, 现金 消息
     */
    // 评论 分享
    public static final int MESSAGE_TYPE_COMMISSION = 100;
    // 福利消息
    public static final int MESSAGE_TYPE_WELFARE = 200;
    // 信件
    public static final int MESSAGE_TYPE_LETTER = 400;
    //红包积分
    public static final int MESSAGE_TYPE_OFFICIAL = 30;
    // 系统公告
    public static final int MESSAGE_TYPE_SYSTEM = 20;
    // 意见反馈
    public static final int MESSAGE_TYPE_OPTION = 300;
    // 商品消息
    public static final int MESSAGE_TYPE_SELL = 40;
    // 售后消息
    public static final int MESSAGE_TYPE_SERVICE = 10;
    // 活动公告
    public static final int MESSAGE_TYPE_ACTIVE = 50;
    // 提现进度
    public static final int MESSAGE_TYPE_DRAW = 60;
    // 积分消息
    public static final int MESSAGE_TYPE_INTEGRAL = 70;
    // 收益回款消息
    public static final int MESSAGE_TYPE_INCOME = 80;
    // Shop 商城
    public static final int MESSAGE_TYPE_SHOP = 90;
    // 环信消息
    public static final int MESSAGE_TYPE_HUANXIN = 500;
    // 现金消息
    public static final int MESSAGE_TYPE_CASH = 600;


    /**
     * 升级消息通知
     */
    public static final int UPGRADE_MESSAGE_NOTIFY_ID = 198501203;
    /**
     * These IDs continue the distinct series above, so upgrade notices never replace the flow or
     * news notifications.
     */
    public static final int UPGRADE_DOWNLOADING_MESSAGE_NOTIFY_ID = 198501204;

    /**
     * 联运支付方式
     */
    public static final String UNOIN_PAY_MODE = "00";
    public static int ST_WX_SWITCH;
    /**
     * LOGIN_STATE starts at 0. Like ST_WX_SWITCH and ISBLOCK, it is process-wide mutable state
     * with no synchronization.
     */
    public static int LOGIN_STATE = 0;
    public static final int PLUGIN_VALID = 0;                   //插件有效
    public static final int PLUGIN_NOT_INSTALLED = -1;          //插件未安装
    public static final int PLUGIN_NEED_UPGRADE = 2;            //插件需要更新
    public static boolean ISBLOCK = false;

}
