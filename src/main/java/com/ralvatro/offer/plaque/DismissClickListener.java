/*
 * Click handler that dismisses the shared plaque dialog held in PlaqueModel.
 */
package com.ralvatro.offer.plaque;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	public void onClick(View view) {
		PlaqueModel.dialog.dismiss();
	}
}
