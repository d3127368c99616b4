/*
 * Static endpoint paths and switches that other code reads. Fields without final, such as BASE_IP,
 * ONLINE and CHANNEL, can be reassigned at run time. BASE_PAY_IP is computed only once, from
 * ONLINE, when the class is initialized, so assigning ONLINE later does not change it.
 */
package cn.raltetor.civilfamily.config;

public class AppConfig {

    //SIT 测试环境
    public static final String SIT_IP = "http://sit.dev-host.example/family-application";

    //本地测试环境
    public static final String LOCAL_IP = "http://10.4.1.12:9002/family-application";
    //线上环境(文明示范)
    public static String BASE_IP = "https://www.lunch-service.example/family-application";

    //测试接口的环境
    public static String ZY_IP = "http://10.3.50.44:1234";

    //请求次数
    public static final int SECOND_UPDATE = 8;

    //更新地址
    public static String UPDATE_IP = "/public_resource/family_app_client_metadata_v1.0.json";

    //需要改的地方
    //是否是线上环境
    public static boolean ONLINE = false;
    //当前访问的渠道
    public static int CHANNEL = 3;

    //支付地址
    public static String BASE_PAY_IP = !ONLINE ? "https://www.lunch-service.example/common-open-api/" : "http://test.dev-host.example/common-open-api/";

    //微信公众号id
    public static String WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";

    //原始ID
    //微信小程序
    public static String WECHAT_GHID = "WECHAT_GHID_PLACEHOLDER";
    public static int WECHAT_LAUNCHMINIPROGRAMTYPE = 0;


    public static String BASE_API = "/api/v1.0/";

}
