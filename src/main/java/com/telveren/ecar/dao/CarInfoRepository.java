/*
 * Keeps car records and their additional name/value entries in step across two DAOs that share the
 * car number as key. Reads query the car table and then the extras for each car, combining them
 * into a CarInfo with an AdditionalData array; writes touch the car row first and then each extra
 * entry. Every cursor opened by a read is closed before the method returns.
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.database.bean.AddiDataColumn;
import com.telveren.ecar.database.bean.CarInfo;
import com.telveren.ecar.database.bean.CarInfoColumn;
import com.telveren.ecar.dbHelper.AddiDataDao;
import com.telveren.ecar.dbHelper.CarInfoDao;
import com.telveren.elive.http.bean.AdditionalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地车辆信息数据服务类.<br/>
 * 用来统一车辆增删改查的代码.
 */
public final class CarInfoRepository {
    /**
     * 车辆信息连接.
     */
    private CarInfoDao carDbHelper = new CarInfoDao();
    /**
     * 附加信息数据.
     */
    private AddiDataDao additionalDbHelper = new AddiDataDao();

    /**
     * 获取所有的车辆信息.
     *
     * @return 所有车辆的列表
     */
    public List getAllCars() {
        // Returns an empty list when the car cursor is null; otherwise one CarInfo per row, each
        // with a separate extras query, so 2 cars with 3 and 0 extras give 2 entries whose data
        // arrays have lengths 3 and 0.
        List listCarInfo = new ArrayList();
        CarInfo carInfo;
        Cursor carCursor = carDbHelper.queryAll();
        Cursor additionalCursor;
        if (null != carCursor) {
            AdditionalData additionalData;
            // On a cursor with no rows moveToFirst fails and isAfterLast is true, so the loop body
            // never runs.
            carCursor.moveToFirst();
            while (!carCursor.isAfterLast()) {
                carInfo = new CarInfo();
                carInfo.setCarLocal(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CAR_LOCAL)));
                carInfo.setCarNo(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CAR_NO)));
                carInfo.setCarNum(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CAR_NUM)));
                carInfo.setCarType(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CAR_TYPE)));
                carInfo.setCityChar(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CITY_CHAR)));
                carInfo.setLastRefresh(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.LAST_REFRESH)));
                carInfo.setProvince(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.PROVINCE)));
                carInfo.setVioCount(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.VIO_COUNT)));
                carInfo.setRecordCount(carCursor.getString(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.RECORD_COUNT)));
                // The image column is read as an int; all other columns are read as strings.
                carInfo.setCar_png(carCursor.getInt(carCursor
                        .getColumnIndexOrThrow(CarInfoColumn.CAR_PNG)));
                // Extras are looked up by the car number just read from this row, which is the
                // link between the two tables.
                additionalCursor = additionalDbHelper
                        .queryByCarNum(carInfo.getCarNum());
                if (null != additionalCursor) {
                    additionalCursor.moveToFirst();
                    // The array is sized to the row count, so a car with no extras gets a
                    // zero-length array; if the extras cursor is null the car's data is left
                    // unset.
                    AdditionalData[] datas = new AdditionalData[additionalCursor
                            .getCount()];
                    for (int i = 0; i < additionalCursor.getCount(); i++) {
                        additionalData = new AdditionalData();
                        additionalData.setData_name(additionalCursor
                                        .getString(additionalCursor
                                                .getColumnIndexOrThrow(AddiDataColumn.DATA_NAME)));
                        additionalData.setData_value(additionalCursor
                                        .getString(additionalCursor
                                                .getColumnIndexOrThrow(AddiDataColumn.DATA_VALUE)));
                        datas[i] = additionalData;
                        additionalCursor.moveToNext();
                    }
                    carInfo.setDatas(datas);
                    additionalCursor.close();
                }
                listCarInfo.add(carInfo);
                carCursor.moveToNext();
            }
            // Closed only after every row has been read, since each iteration still reads from it.
            carCursor.close();
        }
        return listCarInfo;
    }

    /**
     * 保存车辆信息.
     *
     * @param carInfo 车辆信息
     */
    public void saveCar(final CarInfo carInfo) {
        // The car row is inserted first, then one extra row per entry under the car's own number;
        // null data inserts only the car row.
        carDbHelper.insert(carInfo);
        AdditionalData[] datas = carInfo.getDatas();
        if (datas != null) {
            for (AdditionalData data : datas) {
                additionalDbHelper.insert(carInfo.getCarNum(),
                        data);
            }
        }
    }

    /**
     * 删除车辆.
     *
     * @param carId carId
     */
    public void deleteCar(final String carId) {
        // Both tables are cleared by the same key, so no extras are left behind for a deleted car.
        carDbHelper.deleteByCarNum(carId);
        additionalDbHelper.deleteByCarNum(carId);
    }

    /**
     * 更新车辆信息.
     *
     * @param carId carId
     * @param carInfo   车辆信息
     */
    public void updateCar(final String carId,
            final CarInfo carInfo) {
        // The car row is updated by the carId argument rather than carInfo's own number, and each
        // entry in datas is passed on by that same key; no extras are removed here.
        carDbHelper.updateByCarNum(carId, carInfo);
        AdditionalData[] datas = carInfo.getDatas();
        if (datas != null) {
            for (AdditionalData data : datas) {
                additionalDbHelper.update(carId, data);
            }
        }
    }

    /**
     * 获取指定的车辆信息.<br/>
     *
     * @param carNum carNum
     * @return CarInfo
     */
    public CarInfo getCar(final String carNum) {
        // A blank CarInfo, never null, is returned when the cursor is null or empty, so callers
        // cannot detect a missing car with a null check.
        CarInfo carInfo = new CarInfo();
        AdditionalData[] datas;
        Cursor cursor = carDbHelper.queryByCarNum(carNum);
        Cursor adCursor;
        if (null == cursor || cursor.getCount() == 0) {
            if (null != cursor) {
                cursor.close();
            }
            return carInfo;
        } else {
            // Only the first matching row is used if several share the number.
            cursor.moveToFirst();
        }
        // The extras are queried only after the car row is known to exist.
        adCursor = additionalDbHelper
                .queryByCarNum(carNum);
        carInfo.setCarLocal(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CAR_LOCAL)));
        carInfo.setCarNo(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CAR_NO)));
        carInfo.setCarNum(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CAR_NUM)));
        carInfo.setCarType(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CAR_TYPE)));
        carInfo.setCityChar(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CITY_CHAR)));
        carInfo.setLastRefresh(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.LAST_REFRESH)));
        carInfo.setProvince(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.PROVINCE)));
        carInfo.setVioCount(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.VIO_COUNT)));
        carInfo.setRecordCount(cursor.getString(cursor
                .getColumnIndexOrThrow(CarInfoColumn.RECORD_COUNT)));
        carInfo.setCar_png(cursor.getInt(cursor
                .getColumnIndexOrThrow(CarInfoColumn.CAR_PNG)));
        if (null != adCursor) {
            // Sized to the row count, so no extras yields a zero-length array.
            datas = new AdditionalData[adCursor.getCount()];
            adCursor.moveToFirst();
            for (int i = 0; i < adCursor.getCount(); i++) {
                AdditionalData data = new AdditionalData();
                data.setData_name(adCursor.getString(adCursor
                                .getColumnIndexOrThrow(AddiDataColumn.DATA_NAME)));
                data.setData_value(adCursor.getString(adCursor
                                .getColumnIndexOrThrow(AddiDataColumn.DATA_VALUE)));
                datas[i] = data;
                adCursor.moveToNext();
            }
            carInfo.setDatas(datas);
            adCursor.close();
        }
        cursor.close();
        return carInfo;
    }

    /**
     * 清除所有数据.
     */
    public void clearAll() {
        // Only closes both DAOs; an exception is printed and swallowed, and if the first close
        // throws, the second is not attempted.
        try {
            carDbHelper.close();
            additionalDbHelper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
