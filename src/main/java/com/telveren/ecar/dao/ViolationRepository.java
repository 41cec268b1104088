/*
 * Stores a car's violation result across three tables: a summary row and record rows keyed by car
 * number, and image URL rows keyed by record id. saveVioInfo writes top-down. deleteVioInfo uses
 * the record ids to clear URLs before the records. loadVioInfo rebuilds a VioInfo with its nested
 * RecordNewData and ImageUrls arrays. clearAll closes the three DAOs and deletes nothing.
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.database.bean.ImageUrlsColumn;
import com.telveren.ecar.database.bean.RecordDataColumn;
import com.telveren.ecar.database.bean.VioInfo;
import com.telveren.ecar.database.bean.VioInfoColumn;
import com.telveren.ecar.dbHelper.ImageUrlsDao;
import com.telveren.ecar.dbHelper.RecordDataDatabase;
import com.telveren.ecar.dbHelper.VioInfoDatabase;
import com.telveren.elive.http.bean.ImageUrls;
import com.telveren.elive.http.bean.RecordNewData;

public final class ViolationRepository
{
    private ImageUrlsDao        imageUrlsDb;
    private RecordDataDatabase  recordDataDb;
    private VioInfoDatabase     vioInfoDb;

    public ViolationRepository()
    {
        imageUrlsDb = new ImageUrlsDao();
        recordDataDb = new RecordDataDatabase();
        vioInfoDb = new VioInfoDatabase();
    }
    
    /**
     * Closes the DAOs in order inside one try. If one close throws, the later ones stay open and
     * the exception is only printed.
     */
    public final void clearAll()
    {
        try
        {
            imageUrlsDb.close();
            recordDataDb.close();
            vioInfoDb.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the summary, then each record keyed by the summary's car number, then each record's
     * image URLs keyed by that record's id. Null record or URL arrays are skipped.
     */
    public final void saveVioInfo(VioInfo info)
    {
        vioInfoDb.insertVioInfo(info);
        RecordNewData[] datas = info.getDatas();
        if (datas != null)
        for (RecordNewData data : datas)
        {
            recordDataDb.insertRecord(info.getCarNum(), data);
            ImageUrls[] urls = data.getImage_urls();
            if (urls != null)
            for (ImageUrls url : urls)
            {
                // URL rows are keyed only by record id, and both load and delete look them up by
                // that id alone.
                imageUrlsDb.insert(data.getRecord_id(), url);
            }
        }
    }
    
    /**
     * Removes the car's rows from all three tables: the image URLs of each of its records go
     * before the records themselves.
     */
    public final void deleteVioInfo(String carNum)
    {
        vioInfoDb.deleteByCarNum(carNum);
        // The record cursor must be read before deleteByCarNum removes the records, because it is
        // the only source of their ids here.
        Cursor recordCursor = recordDataDb.queryByCarNum(carNum);
        // A fresh cursor sits before its first row, so moveToNext visits every record. A null
        // cursor skips straight to deleting the records.
        while (recordCursor != null && recordCursor.moveToNext())
        {
            imageUrlsDb.deleteByRecordId(recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.RECORD_ID)));
        }
        if (recordCursor != null) recordCursor.close();
        recordDataDb.deleteByCarNum(carNum);
    }
    
    /**
     * Returns a new, empty VioInfo, not null, when the cursor is null or the car has no summary
     * row.
     */
    public final VioInfo loadVioInfo(String car_num)
    {
        VioInfo vioInfo = new VioInfo();
        Cursor vioInfoCursor = vioInfoDb.queryByCarNum(car_num);
        if (vioInfoCursor == null || vioInfoCursor.getCount() == 0)
        {
            if (vioInfoCursor != null) vioInfoCursor.close();
            return vioInfo;
        }
        vioInfoCursor.moveToFirst();

        String carNum = vioInfoCursor.getString(vioInfoCursor.getColumnIndexOrThrow(VioInfoColumn.CAR_NUM));
        // Money, point and record counts are kept as the stored strings. recordCount is never
        // compared with the number of record rows actually loaded.
        String moneyCount = vioInfoCursor.getString(vioInfoCursor.getColumnIndexOrThrow(VioInfoColumn.MONEY));
        String pointCount = vioInfoCursor.getString(vioInfoCursor.getColumnIndexOrThrow(VioInfoColumn.POINT));
        String recordCount = vioInfoCursor.getString(vioInfoCursor.getColumnIndexOrThrow(VioInfoColumn.RECORD_COUNT));
        
        // Records are queried by the car_num argument, not the carNum read from the summary row.
        // The record and URL cursors are used without null checks.
        Cursor recordCursor = recordDataDb.queryByCarNum(car_num);
        recordCursor.moveToFirst();
        // The array is sized by the row count, so a car with a summary but no records gets an
        // empty array, not null.
        RecordNewData[] newDatas = new RecordNewData[recordCursor.getCount()];
        for (int i = 0; i < recordCursor.getCount(); i ++)
        {
            RecordNewData recordData = new RecordNewData();
            String car_number = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.CAR_NUM));
            int fine = recordCursor.getInt(recordCursor.getColumnIndexOrThrow(RecordDataColumn.FINE));
            String officer = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.OFFICER));
            int penalty = recordCursor.getInt(recordCursor.getColumnIndexOrThrow(RecordDataColumn.PENALTY));
            String record_id = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.RECORD_ID));
            String remark = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.REMARK));
            String violation_id = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.VIO_ID));
            String violation_loca = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.VIO_LOCAL));
            String violation_stru = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.VIO_STRING));
            String violation_time = recordCursor.getString(recordCursor.getColumnIndexOrThrow(RecordDataColumn.VIO_TIME));
            
            recordData.setCar_number(car_number);
            recordData.setFine(fine);
            recordData.setOfficer(officer);
            recordData.setPenalty(penalty);
            recordData.setRecord_id(record_id);
            recordData.setRemark(remark);
            recordData.setViolation_id(violation_id);
            recordData.setViolation_location(violation_loca);
            recordData.setViolation_string(violation_stru);
            recordData.setViolation_time(violation_time);
            
            // One URL query runs per record, so 4 records cost 4 URL queries. Each URL cursor is
            // closed before the record cursor advances.
            Cursor urlCursor = imageUrlsDb.queryByRecordId(recordData.getRecord_id());
            urlCursor.moveToFirst();
            ImageUrls[] urlsDatas = new ImageUrls[urlCursor.getCount()];
            for (int j = 0; j < urlCursor.getCount(); j ++)
            {
                ImageUrls urlsData = new ImageUrls();
                String url = urlCursor.getString(urlCursor.getColumnIndexOrThrow(ImageUrlsColumn.URL));
                urlsData.setImage_url(url);
                urlsDatas[j] = urlsData;
                urlCursor.moveToNext();
            }
            urlCursor.close();
            recordData.setImage_urls(urlsDatas);
            newDatas[i] = recordData;
            recordCursor.moveToNext();
        }
        // The summary fields are set only after every record is read, and the summary and record
        // cursors are closed last.
        vioInfo.setDatas(newDatas);
        vioInfo.setCarNum(carNum);
        vioInfo.setMoneyCount(moneyCount);
        vioInfo.setPointCount(pointCount);
        vioInfo.setRecordCount(recordCount);
        vioInfoCursor.close();
        recordCursor.close();
        return vioInfo;
    }
    
}
