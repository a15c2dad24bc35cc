package com.melvirio.huiqitong.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送的入口类，并且要在AndroidManifest中进行注册
 */
public class PushService extends JCommonService {

}
