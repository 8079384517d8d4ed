/*
 * Requests a URL through HttpHelper after an optional delay in seconds. Because it sleeps, it
 * blocks whatever thread runs it.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.net.HttpHelper;

/**
 * this runnable wraps the delayed url loading
 */
class DelayedUrlLoader implements Runnable {

    private final int delayTime;
    private final Context context;
    private final String url;

    // 项目参数放在构造函数中
    DelayedUrlLoader(int delayTime, Context context, String url) {
        this.delayTime = delayTime;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        // A delayTime of 3 sleeps 3000 ms, while zero or negative requests at once. If the sleep
        // is interrupted, the request is skipped and only a stack trace is printed.
        try {
            // 支持线程延迟处理
            if (delayTime > 0) {
                Thread.sleep(delayTime * 1000);
            }
            HttpHelper.request(context,url,"");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
