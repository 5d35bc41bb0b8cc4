// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SocializeEntity).
package com.umeng.socialize.bean;

/**
 * 分享结果附带的实体。
 */
public class SocializeEntity {
}
