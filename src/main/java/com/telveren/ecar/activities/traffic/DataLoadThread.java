package com.telveren.ecar.activities.traffic;

/**
 * Runs CarListActivity.loadCarData off the UI thread.
 */
final class DataLoadThread extends Thread
{
  final CarListActivity activity;

  DataLoadThread(CarListActivity paramCarListActivity)
  {
    this.activity = paramCarListActivity;
  }

  @Override
  public final void run()
  {
    CarListActivity.loadCarData(this.activity);
  }
}
