package com.nortalin.deathpig.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 远程推送服务
 */
public class PushService extends JCommonService {
}
