/*
 * Runs on a worker thread to build the car list, either from locally stored CarInfo rows or,
 * failing that, from the server. In the local case it fills two lists on the activity, cars for
 * identity fields and cachedCars for status fields, plus a local list of each car's datas. It
 * wraps all three in a CarNoAdapter and posts message 8 to the activity's handler. Otherwise it
 * starts a DataLoadThread, which calls queryBoundCars.
 */
package com.telveren.ecar.activities.traffic;

import android.os.Message;

import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.elive.util.CarNoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class CarListLoadThread extends Thread
{
  final CarListActivity activity;
  /**
   * When true, stored rows are skipped and the server is asked.
   */
  private final boolean refresh;

  CarListLoadThread(CarListActivity paramCarListActivity, boolean paramBoolean)
  {
    this.activity = paramCarListActivity;
    this.refresh = paramBoolean;
  }

  @Override
  public final void run()
  {
    ArrayList localArrayList1 = new ArrayList();
    CarInfoRepository localCarInfoRepository = new CarInfoRepository();
    List localList = localCarInfoRepository.getAllCars();
    // clearAll is called right after reading and before either branch is chosen, so it runs
    // whether or not the rows are then used.
    localCarInfoRepository.clearAll();
    // Stored data is used only when all of these hold: there is at least one car, the first car's
    // province is not empty, and no refresh was requested. In every other case the bound cars are
    // fetched from the server instead.
    if ((localList.size() > 0) && (!((CarInfo)localList.get(0)).getProvince().equals("")) && (!this.refresh))
    {
      // Both lists are replaced, not appended to. Each pass of the loop adds exactly one entry to
      // cars, cachedCars and localArrayList1, so index i refers to the same car in all three.
      this.activity.cachedCars = new ArrayList();
      this.activity.cars = new ArrayList();
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        CarInfo localCarInfo = (CarInfo)localIterator.next();
        HashMap localHashMap1 = new HashMap();
        // String.valueOf turns the image value into a string, so the map holds only string values
        // for this key.
        String str = String.valueOf(localCarInfo.getCar_png());
        localHashMap1.put("car_png", str);
        localHashMap1.put("car_id", localCarInfo.getValueByName("carIdNo"));
        localHashMap1.put("car_number", localCarInfo.getCarNo());
        localHashMap1.put("car_type", localCarInfo.getValueByName("numberType"));
        localHashMap1.put("city_char", localCarInfo.getCityChar());
        localHashMap1.put("province", localCarInfo.getProvince());
        localHashMap1.put("car_location", localCarInfo.getCarLocation());
        this.activity.cars.add(localHashMap1);
        HashMap localHashMap2 = new HashMap();
        localHashMap2.put("local", localCarInfo.getCarLocal());
        localHashMap2.put("carTypeValue", localCarInfo.getCarType());
        localHashMap2.put("count", localCarInfo.getVioCount());
        localHashMap2.put("last_refresh", localCarInfo.getLastRefresh());
        localHashMap2.put("name", localCarInfo.getCarNum());
        this.activity.cachedCars.add(localHashMap2);
        localArrayList1.add(localCarInfo.getDatas());
      }
      // The adapter is set from this worker thread before message 8 is sent, so the handler finds
      // it ready when it processes that message.
      this.activity.carAdapter = new CarNoAdapter(this.activity, this.activity.cachedCars, this.activity.cars, localArrayList1);
      Message localMessage = this.activity.handler.obtainMessage();
      localMessage.arg1 = 8;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    // This thread then ends; any result comes from queryBoundCars on the new thread.
    new DataLoadThread(this.activity).start();
  }
}
