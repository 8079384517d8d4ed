/*
 * Dialog button handler that cancels the dialog, whichever button was pressed.
 */
package com.ralvatro.offer.banner;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

}
