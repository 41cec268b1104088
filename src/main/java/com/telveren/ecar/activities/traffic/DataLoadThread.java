/*
 * CarListLoadThread starts this thread when stored car data cannot be used, so the bound-car query
 * stays off that thread's caller.
 */
package com.telveren.ecar.activities.traffic;

/**
 * Runs CarListActivity.queryBoundCars off the UI thread.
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
    this.activity.queryBoundCars();
  }
}
