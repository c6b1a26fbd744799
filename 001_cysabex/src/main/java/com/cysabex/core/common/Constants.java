/*
 * Shared constant values for the application: status codes, module identifiers, charset names,
 * file extensions and configuration keys. Several groups of integer codes come with a
 * LinkedHashMap that maps each code to its Chinese display label. Static initializer blocks fill
 * these maps once, when the class is loaded. Static label getters look a code up in its map and
 * return null for any code that is not a key.
 */
package com.cysabex.core.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

    public static final String GG_DMLB_LBBS_LCLB = "LCLB";
    /**
     * YES and NO are the int flags 1 and 0, and they are also the keys of SF_MAP.
     */
    public static final int YES = 1;
    public static final int NO = 0;
    /**
     * A LinkedHashMap keeps the order in which keys are inserted, so iterating SF_MAP yields YES
     * first and then NO, which suits building an ordered choice list.
     */
    public static Map<Integer, String> SF_MAP = new LinkedHashMap<Integer, String>();

    static {
        // This block runs once, during class initialization, before any code can read SF_MAP.
        SF_MAP.put(YES, "是");
        SF_MAP.put(NO, "否");
    }

    /**
     * 编码类型
     **/
    public static final String CODE_UTF8 = "UTF-8";
    /**
     * These are standard Java charset names, usable with Charset.forName or String.getBytes.
     */
    public static final String CODE_GBK = "GBK";
    public static final String CODE_GB2312 = "GB2312";

    /**
     * AES缺省密码
     **/
    public static final String AES_PASSWD = "AES_PASSWORD_PLACEHOLDER";

    /**
     * zxt_id / app_bs
     **/
    public static final String CONST_ZXT_ID_BASE = "base";              // 通用模块
    /**
     * The module identifier values are compared as exact strings, so case matters: most are
     * lowercase, but some later entries are uppercase.
     */
    public static final String CONST_ZXT_ID_WF = "workflow";            // 工作流
    public static final String CONST_ZXT_ID_DESKTOP = "desktop";        // 工作台
    public static final String CONST_ZXT_ID_FILES = "files";            // excel模板
    public static final String CONST_ZXT_ID_JAVASCRIPT = "javascript";  // javascript js文件
    public static final String CONST_ZXT_ID_CSS = "css";                // css样式文件
    public static final String CONST_ZXT_ID_THIRDPARTY = "thirdparty";  // 第三方
    public static final String CONST_ZXT_ID_REPORT = "report";          // 报表
    public static final String CONST_ZXT_ID_OFFICE = "xyoffice";        // office 组件
    public static final String CONST_ZXT_ID_DATA = "data";              // 数据
    public static final String CONST_ZXT_ID_DATAVIEW = "dataview";      // 数据
    public static final String CONST_ZXT_ID_YS = "ys";                  // 预算
    public static final String CONST_ZXT_ID_JH = "jh";                  // 计划
    public static final String CONST_ZXT_ID_CGXQ = "xq";				                // 采购需求
    public static final String CONST_ZXT_ID_XM = "xm";					                // 项目
    public static final String CONST_ZXT_ID_ZTB = "ztb";                            // 招投标
    public static final String CONST_ZXT_ID_ZBWJ = "zbwj";                          // 招标文件
    public static final String CONST_ZXT_ID_KBJM = "kbjm";                          // 开标解密
    public static final String CONST_ZXT_ID_PB = "pb";                  // 评标
    public static final String CONST_ZXT_ID_HT = "ht";                  // 合同
    public static final String CONST_ZXT_ID_DDXT = "ddxt";              // 订单系统
    public static final String CONST_ZXT_ID_ZF = "zf";                  // 支付
    public static final String CONST_ZXT_ID_JYZT = "jyzt";              // 交易主体
    public static final String CONST_ZXT_ID_ZJ = "zj";                  // 质疑
    public static final String CONST_ZXT_ID_WZK = "wzk";                // 违章库
    public static final String CONST_ZXT_ID_PJ = "pj";                  // 评价
    public static final String CONST_ZXT_ID_GD = "gd";                  // 归档
    public static final String CONST_ZXT_ID_TJFX = "tjfx";              // 统计分析
    public static final String CONST_ZXT_ID_RCS = "rcs";                // 入驻条件申请
    public static final String CONST_ZXT_ID_XBJ = "xbj";
    public static final String CONST_ZXT_ID_JJ = "auction";             // 拍卖
    public static final String CONST_ZXT_ID_APPSRV = "appsrv";
    public static final String CONST_ZXT_ID_SPK = "spk";                // 视频库
    public static final String CONST_ZXT_ID_XYSHOP = "xyshop";          // 优品商城
    public static final String CONST_ZXT_ID_JD = "JD";                  // 京东
    public static final String CONST_ZXT_ID_SN = "SN";                  // 苏宁
    public static final String CONST_ZXT_ID_WT = "wt";                  // 微铜
    public static final String CONST_ZXT_ID_EXT1 = "ext1";
    public static final String CONST_ZXT_ID_EXT2 = "ext2";
    public static final String CONST_ZXT_ID_EXT3 = "ext3";
    public static final String CONST_ZXT_ID_EXT4 = "ext4";
    public static final String CONST_ZXT_ID_EXT5 = "ext5";

    /**
     * zxrz
     **/
    public static final String GG_JK_ZXRZ_URL = "/authentication/thirdparty/jkrzjl/showRzxjl";

    /**
     * 缺省设置
     **/
    public static final String DATABASE_TYPE_ORACLE = "oracle";
    /**
     * The database type names are lowercase, so a type read from configuration must match in case
     * to equal one of them.
     */
    public static final String DATABASE_TYPE_MYSQL = "mysql";
    public static final String DATABASE_TYPE_SQLITE = "sqlite";

    public static final String COMPANY_IN_PROGRAM = "xy";

    public static final String FORWARD_SLASH = "/";         //前斜杠
    /**
     * The Java literal "\\" is a single backslash character, so this string has length 1.
     */
    public static final String BACK_SLASH = "\\";           //后斜杠

    public static final String SPACE = " ";                 //空格

    /**
     * 用户状态
     **/
    public static final int GG_ZZ_ZT_ZY = 1;
    /**
     * User status codes run from 1 to 3, and no label map exists for them.
     */
    public static final int GG_ZZ_ZT_TY = 2;
    public static final int GG_ZZ_ZT_SC = 3;

    /**
     * 人员状态
     **/
    public static final int GG_RY_ZT_CSH = 0;   // 初始化
    /**
     * Person status codes run from 0 to 3; GG_RY_ZT_MAP below gives their labels.
     */
    public static final int GG_RY_ZT_ZY = 1;    // 在用
    public static final int GG_RY_ZT_TY = 2;    // 停用
    public static final int GG_RY_ZT_SC = 3;    // 删除

    /**
     * The field is final, so the reference cannot change, but entries can still be added or
     * replaced through put.
     */
    public static final Map<Integer, String> GG_RY_ZT_MAP = new LinkedHashMap<>();

    static {
        // The entries are inserted in numeric order 0, 1, 2, 3, so iteration shows the labels in
        // that order.
        GG_RY_ZT_MAP.put(GG_RY_ZT_CSH, "初始化");
        GG_RY_ZT_MAP.put(GG_RY_ZT_ZY, "在用");
        GG_RY_ZT_MAP.put(GG_RY_ZT_TY, "停用");
        GG_RY_ZT_MAP.put(GG_RY_ZT_SC, "删除");
    }

    /**
     * The method returns the label for a known code, for example 2 gives "停用". A null argument or
     * an unknown code such as 9 returns null.
     */
    public static String getGG_RY_ZT_MAP_Label(Integer zt) {
        return GG_RY_ZT_MAP.get(zt);
    }


    /**
     * 随机验证码
     **/
    public static final String RANDOM_CHECKCODE = "RANDOM_CHECKCODE_GENERATER";
    public static final String RANDOM_YZM = "RANDOM_YZM_GENERATER";

    /**
     * 提醒
     **/
    public static final Integer GG_TX_ZT_CSH = 1;
    /**
     * Reminder status codes run from 1 to 4.
     */
    public static final Integer GG_TX_ZT_YFC = 2;
    public static final Integer GG_TX_ZT_YJS = 3;
    public static final Integer GG_TX_ZT_YCL = 4;

    /**
     * TZ is bit 0 (value 1) and YJ is bit 1 (value 2). BL is 3, which equals 1 | 2, the two bits
     * combined.
     */
    public static final Integer GG_TX_TXFS_TZ = 1;//0000 0001,1
    public static final Integer GG_TX_TXFS_YJ = 2;//0000 0010,2
    public static final Integer GG_TX_TXFS_BL = 3;

    /**
     * The puts add BL first, so iteration order is 3, 1, 2 rather than numeric order.
     */
    public static final Map<Integer, String> GG_TX_TXFS_MAP = new LinkedHashMap<>();

    static {
        GG_TX_TXFS_MAP.put(GG_TX_TXFS_BL, "办理");
        GG_TX_TXFS_MAP.put(GG_TX_TXFS_TZ, "提醒");
        GG_TX_TXFS_MAP.put(GG_TX_TXFS_YJ, "预警");
    }

    /**
     * YWTZ and TZYM reuse the values 2 and 3 from YJ and BL, so a stored number alone does not
     * show which group it came from.
     */
    public static final Integer GG_TX_TXFS_YWTZ = 2;
    public static final Integer GG_TX_TXFS_TZYM = 3;

    /**
     * Navigation modes are the codes 1, 2 and 3.
     */
    public static final Integer GG_TX_TZFS_CK = 1;
    public static final Integer GG_TX_TZFS_URL = 2;
    public static final Integer GG_TX_TZFS_URL_TC = 3;

    public static final String GG_DMLB_LBBS_TXLB = "TXLB";
    /**
     * There are eleven category codes, txlb0 through txlb10, used with the category type key on
     * the line above.
     */
    public static final String GG_TX_TXLB_0 = "txlb0";
    public static final String GG_TX_TXLB_1 = "txlb1";
    public static final String GG_TX_TXLB_2 = "txlb2";
    public static final String GG_TX_TXLB_3 = "txlb3";
    public static final String GG_TX_TXLB_4 = "txlb4";
    public static final String GG_TX_TXLB_5 = "txlb5";
    public static final String GG_TX_TXLB_6 = "txlb6";
    public static final String GG_TX_TXLB_7 = "txlb7";
    public static final String GG_TX_TXLB_8 = "txlb8";
    public static final String GG_TX_TXLB_9 = "txlb9";
    public static final String GG_TX_TXLB_10 = "txlb10";

    /**
     * 配置参数
     **/
    public static final String GG_PZCS_CSBS_PTWZ = "PTWZ";
    /**
     * These are string keys for configuration parameters, compared by exact value.
     */
    public static final String GG_PZCS_CSBS_BZWD = "BZWD";
    public static final String GG_PZCS_CSBS_SYSTEMCODE = "SYSTEMCODE";
    public static final String GG_PZCS_CSBZ_APPLCSP = "APPLCSP";

    /**
     * 文件类型
     **/
    public static final String WJ_WJLX_HTML = ".html";
    /**
     * Each extension includes its leading dot, so it can be appended directly: "report" +
     * WJ_WJLX_PDF gives "report.pdf".
     */
    public static final String WJ_WJLX_PDF = ".pdf";
    public static final String WJ_WJLX_DOC = ".doc";

    /**
     * 后缀
     **/
    public static final String XY_HTML_SUFFIX = ".xygg";

    /**
     * 服务器标志（同步状态）
     **/
    public static final Integer WJ_SERVER_FLAG_XZ = -1;             //下载中的状态时保存的值
    /**
     * The sync flags range from -1 to 4. -1 is the only negative value, and it marks a download
     * that is still running.
     */
    public static final Integer WJ_SERVER_FLAG_YTQ = 0;             //文件没有同步的状态下保存的值
    public static final Integer WJ_SERVER_FLAG_ZHCG = 1;            //全部同步成功的状态下保存的值
    public static final Integer WJ_SERVER_FLAG_ZHSB = 2;            //文件压缩成功，其他同步失败时保存的值
    public static final Integer WJ_SERVER_FLAG_XZSB = 3;            //文件下载失败，其他同步成功时保存的值
    public static final Integer WJ_SERVER_FLAG_SCSB = 4;            //文件上传失败，其他同步成功时保存的值

    /**
     * gg_zzxz
     **/
    public static final int GG_ZZXZ_ZZXZ_GYS = 3;

    /**
     * 非模块
     **/
    public static final String GG_FMMB_LOGIN_YZM = "LOGIN_YZM";

    /**
     * 提愿绑定状态
     **/
    public static final int GG_TYBD_ZT_CSH = 0;
    /**
     * Binding status codes run from 0 to 3; GG_TYBD_MAP gives their labels.
     */
    public static final int GG_TYBD_ZT_SQZ = 1;
    public static final int GG_TYBD_ZT_YWC = 2;
    public static final int GG_TYBD_ZT_YZZ = 3;
    public static final Map<Integer, String> GG_TYBD_MAP = new LinkedHashMap<>();

    static {
        GG_TYBD_MAP.put(GG_TYBD_ZT_CSH, "初始化");
        GG_TYBD_MAP.put(GG_TYBD_ZT_SQZ, "申请中");
        GG_TYBD_MAP.put(GG_TYBD_ZT_YWC, "已完成");
        GG_TYBD_MAP.put(GG_TYBD_ZT_YZZ, "已终止");
    }

    /**
     * The method returns the label for a known code, for example 3 gives "已终止". Any other code, or
     * null, returns null.
     */
    public static String getGG_TYBD_MAP_Label(Integer zt) {
        return GG_TYBD_MAP.get(zt);
    }

    /**
     * 系统登陆
     **/
    public static final String XTDL_DLFS = "XTDL.DLFS";             // 系统登陆-登陆方式
    /**
     * These keys use a dotted "group.item" form under the XTDL prefix.
     */
    public static final String XTDL_ZHDL = "XTDL.ZHDL";             // 系统登陆-账号登陆
    public static final String XTDL_CADL = "XTDL.CADL";             // 系统登陆-CA登陆

    /**
     * 用户登录方式
     **/
    public static final int GG_RY_ZSBZ_ZHDL = 0;
    /**
     * Login mode 0 means account only and 1 means CA only. Mode 2 accepts either of the two.
     */
    public static final int GG_RY_ZSBZ_CADL = 1;
    public static final int GG_RY_ZSBZ_ZHCA = 2;
    public static final Map<Integer, String> GG_RY_ZSBZ_MAP = new LinkedHashMap<>();

    static {
        GG_RY_ZSBZ_MAP.put(GG_RY_ZSBZ_ZHDL, "账号登陆");
        GG_RY_ZSBZ_MAP.put(GG_RY_ZSBZ_CADL, "CA登陆");
        GG_RY_ZSBZ_MAP.put(GG_RY_ZSBZ_ZHCA, "账号或CA登陆");
    }

    /**
     * The method returns the label for a known mode, for example 1 gives "CA登陆", and null for an
     * unknown mode.
     */
    public static String getGG_RY_ZSBZ_MAP_Label(Integer zsbz) {
        return GG_RY_ZSBZ_MAP.get(zsbz);
    }
}
