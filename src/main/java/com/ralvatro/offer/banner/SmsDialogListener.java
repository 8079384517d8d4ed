/*
 * Dialog button handler that texts the stored message to the stored number through Util.sendSMS.
 * It then sends a click log with code 2, the same code the call dialog sends.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class SmsDialogListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String phoneNo;
    private final String message;

    // 项目参数放在构造函数中
    SmsDialogListener(Context context, String phoneNo, String message) {
        this.context = context;
        this.phoneNo = phoneNo;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Util.sendSMS(context, phoneNo, message);
        BannerModel.sendYJFClickLog(2);
    }

}
