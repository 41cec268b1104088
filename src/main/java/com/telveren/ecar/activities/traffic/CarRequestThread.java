/*
 * Thread whose run calls bindCar on the given car list activity, away from the thread that starts
 * it.
 */
package com.telveren.ecar.activities.traffic;

/**
 * Runs CarListActivity.bindCar off the UI thread.
 */
final class CarRequestThread extends Thread
{
  final CarListActivity activity;

  CarRequestThread(CarListActivity paramCarListActivity)
  {
    this.activity = paramCarListActivity;
  }

  @Override
  public final void run()
  {
    this.activity.bindCar();
  }
}
