/*
 * Carries one TestBookInfoBean but, not extending the base, has no code or message.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.TestBookInfoBean;

/**
 * describe 测验册子目录
 */
public class ResponseTestBookInfo {

    public TestBookInfoBean data;
}
