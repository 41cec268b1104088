/*
 * Dispatches clicks on the car list screen by view id to CarListActivity actions: picker dialogs
 * for city and car type, a form toggle, a reload, and a query that runs only with a network. Two
 * pairs of ids reach the same dialog method, so either view of a pair opens it.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.ui.IosLinkListView;
import com.telveren.elive.util.NetworkUtil;

final class CarListClickListener
  implements View.OnClickListener
{
  final CarListActivity activity;

  private CarListClickListener(CarListActivity paramCarListActivity)
  {
    this.activity = paramCarListActivity;
  }

  CarListClickListener(CarListActivity paramCarListActivity, byte paramByte)
  {
    this(paramCarListActivity);
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.local_desc:
      // A fresh dialog is created on each click and stored in activity.dialog, replacing any
      // earlier reference. The list view is handed that dialog together with the form's text views
      // and layouts.
      this.activity.dialog = new AlertDialog.Builder(this.activity).create();
      IosLinkListView localIosLinkListView = new IosLinkListView(this.activity, this.activity.dialog, this.activity.localDescText, this.activity.cityNoText, this.activity.carTypeLayout, this.activity.carNoLayout, this.activity.engineNoLayout, this.activity.idCardLayout, this.activity.regIdLayout);
      // Zero padding on all four sides lets the list fill the dialog without the default spacing.
      this.activity.dialog.setView(localIosLinkListView, 0, 0, 0, 0);
      this.activity.dialog.show();
      return;
    case R.id.city_no:
      this.activity.showCityDialog();
      return;
    case R.id.car_type_desc:
      this.activity.showCarTypeDialog();
      return;
    case R.id.show_car_type:
      this.activity.showCarTypeDialog();
      return;
    case R.id.query_car:
      // The query runs only when a network is available; message 9 does the work.
      if (NetworkUtil.isNetworkAvailable(this.activity))
      {
        Message localMessage = this.activity.handler.obtainMessage();
        localMessage.arg1 = 9;
        this.activity.handler.sendMessage(localMessage);
        return;
      }
      // 2000 is not one of the Toast duration constants; any value other than LENGTH_LONG is shown
      // for the short period.
      Toast.makeText(this.activity, R.string.network_error, 2000).show();
      return;
    case R.id.add_btn:
      this.activity.toggleCarForm();
      return;
    case R.id.refresh_btn:
      this.activity.reloadCars();
      return;
    case R.id.show_city_no:
      this.activity.showCityDialog();
      return;
    default:
      return;
    }
  }
}
