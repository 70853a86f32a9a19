/*
 * An empty JCommonService subclass that adds nothing to the inherited JPush service.
 */
package com.nortalin.deathpig.jpush;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
