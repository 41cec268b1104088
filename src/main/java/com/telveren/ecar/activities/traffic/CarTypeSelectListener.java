/*
 * Handles a choice in a list dialog by writing the entry of cityNumbers at the tapped index into
 * cityNoText. The index must lie within that array.
 */
package com.telveren.ecar.activities.traffic;

import android.content.DialogInterface;

final class CarTypeSelectListener
  implements DialogInterface.OnClickListener
{
  final CarListActivity activity;

  CarTypeSelectListener(CarListActivity paramCarListActivity)
  {
    this.activity = paramCarListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.cityNoText.setText(this.activity.cityNumbers[paramInt]);
  }
}
