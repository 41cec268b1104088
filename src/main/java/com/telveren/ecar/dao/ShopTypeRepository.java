/*
 * Reads the shop type table through a ShopServiceDatabase and sorts its rows by tag into a
 * services list and a types list, returned together as one CarShopTypeList. The constructor also
 * fetches a SessionBean from SessionStore and keeps the Context, but loadShopTypes and clear read
 * neither.
 */
package com.telveren.ecar.dao;

import android.content.Context;
import android.database.Cursor;

import com.telveren.ecar.dbHelper.ShopServiceDatabase;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.common.SessionStore;
import com.telveren.elive.http.bean.CarShopType;
import com.telveren.elive.http.bean.CarShopTypeList;

import java.util.ArrayList;
import java.util.List;

public final class ShopTypeRepository
{
    private ShopServiceDatabase shopTypeDb;
    private SessionBean         session;
    private Context             context;

    public ShopTypeRepository(Context context)
    {
        shopTypeDb = new ShopServiceDatabase();
        session = SessionStore.getSession(context);
        this.context = context;
    }

    /**
     * 加载店铺类型与服务列表
     * 
     * @return 类型与服务列表，无数据时为 null
     */
    public final CarShopTypeList loadShopTypes()
    {
        List shopTypeList = new ArrayList();
        List shopSerivceList = new ArrayList();

        Cursor cursor = shopTypeDb.queryAll();
        if (cursor == null || cursor.getCount() == 0)
        {
            // The cursor is closed on this empty path before null is returned.
            if (cursor != null)
            {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            CarShopType shopType = new CarShopType();
            int shopId = cursor.getInt(cursor.getColumnIndexOrThrow("shop_id"));
            String typeName = cursor.getString(cursor.getColumnIndexOrThrow("shop_type"));
            String tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
            shopType.setShopId(shopId);
            shopType.setShopType(typeName);
            // tag.equals throws NullPointerException when the tag is null. A row whose tag is
            // neither "service" nor "type" is dropped; for example, "Service" matches neither,
            // because equals is case-sensitive.
            if (tag.equals("service"))
            {
                shopSerivceList.add(shopType);
            }
            else if (tag.equals("type"))
            {
                shopTypeList.add(shopType);
            }
            cursor.moveToNext();
        }
        cursor.close();
        CarShopTypeList carShopTypeList = new CarShopTypeList();
        carShopTypeList.setServices(shopSerivceList);
        carShopTypeList.setTypes(shopTypeList);
        return carShopTypeList;
    }

    /**
     * Only closes the database. The session and context fields are left as they are.
     */
    public final void clear()
    {
       shopTypeDb.close();
    }
}
