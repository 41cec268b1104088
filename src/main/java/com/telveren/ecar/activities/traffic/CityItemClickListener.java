/*
 * Handles a tap in a list backed by a cursor of map_key/map_value rows. It shows the value in
 * carTypeText, copies key and value into the session's city, saves the session, and then closes
 * both the cursor and the dialog.
 */
package com.telveren.ecar.activities.traffic;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.telveren.elive.common.SessionStore;

final class CityItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CarListActivity activity;
  private final Cursor cursor;

  CityItemClickListener(CarListActivity paramCarListActivity, Cursor paramCursor)
  {
    this.activity = paramCarListActivity;
    this.cursor = paramCursor;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped position is used as the cursor row, so list order must match cursor order.
    this.cursor.moveToPosition(paramInt);
    this.activity.carTypeText.setText(this.cursor.getString(this.cursor.getColumnIndexOrThrow("map_value")));
    this.activity.session.getCity().setCarTypeValue(this.cursor.getString(this.cursor.getColumnIndexOrThrow("map_key")));
    this.activity.session.getCity().setCarType(this.cursor.getString(this.cursor.getColumnIndexOrThrow("map_value")));
    SessionStore.saveSession(this.activity, this.activity.session);
    // Closing the cursor here ties its lifetime to this one selection, which is made in the same
    // step that dismisses the dialog.
    this.cursor.close();
    this.activity.dialog.dismiss();
  }
}
