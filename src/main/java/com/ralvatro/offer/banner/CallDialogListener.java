/*
 * Dialog button handler that calls the stored phone number through Util.callPhone, then sends a
 * click log with code 2.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvatro.offer.sdk.util.Util;

class CallDialogListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String phoneNo;

    // 项目参数放在构造函数中
    CallDialogListener(Context context, String phoneNo) {
        this.context = context;
        this.phoneNo = phoneNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Util.callPhone(context, phoneNo);
        BannerModel.sendYJFClickLog(2);
    }

}
