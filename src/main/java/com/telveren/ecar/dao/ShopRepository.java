/*
 * Stores each CarShop across four tables, all linked by the shop id: the shop row, its attribute
 * types, the name/value pairs under each type, and its projects. saveShop writes a shop top-down,
 * and deleteShop removes its rows from each table in turn. loadShops and loadShop rebuild the
 * nested object graph using one attribute cursor per shop, one info cursor per attribute type and
 * one project cursor per shop. clearAll only closes the four DAOs and deletes nothing.
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.dbHelper.CarProjectDao;
import com.telveren.ecar.dbHelper.CarShopAttrDao;
import com.telveren.ecar.dbHelper.CarShopAttrInfoDao;
import com.telveren.ecar.dbHelper.CarShopDao;
import com.telveren.elive.http.bean.CarProject;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.CarShopAttr;
import com.telveren.elive.http.bean.CarShopAttrInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShopRepository
{
    /**
     * The four DAOs share the shop id as their join key. Attribute rows are keyed by shop id, info
     * rows by shop id plus attribute type, and project rows by shop id.
     */
    private CarShopDao          shopDb;
    private CarShopAttrDao      shopAttrDb;
    private CarShopAttrInfoDao  shopAttrInfoDb;
    private CarProjectDao       shopProjectDb;

    public ShopRepository()
    {
        shopDb = new CarShopDao();
        shopAttrDb = new CarShopAttrDao();
        shopAttrInfoDb = new CarShopAttrInfoDao();
        shopProjectDb = new CarProjectDao();
    }
    
    /**
     * Returns null, not an empty list, when there are no shop rows, so callers must check for
     * null. Otherwise the list holds every shop in the reverse of the cursor's order.
     */
    public final List loadShops()
    {
        List carList = new ArrayList();
        Cursor shopCursor = shopDb.queryAll();
        // The cursor is closed on this empty path as well before null is returned.
        if (shopCursor == null || shopCursor.getCount() == 0)
        {
            if (shopCursor != null)
            {
                shopCursor.close();
            }
            return null;
        }
        shopCursor.moveToFirst();

        while (!shopCursor.isAfterLast())
        {
            String address = shopCursor.getString(shopCursor.getColumnIndexOrThrow("address"));
            String around_building = shopCursor.getString(shopCursor.getColumnIndexOrThrow("around_building"));
            // shop_id, latitude and longitude are read as strings and parsed with
            // Integer.parseInt. A null or non-integer value in any of them throws
            // NumberFormatException and aborts the whole load; for example, a latitude stored as
            // "31.2" fails.
            int car_shop_id = Integer.parseInt(shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_id")));
            String car_shop_name = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_name"));
            String car_shop_type = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type"));
            String car_shop_type_2 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_2"));
            String car_shop_type_3 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_3"));
            String car_shop_type_4 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_4"));
            int distance = shopCursor.getInt(shopCursor.getColumnIndexOrThrow("distance"));
            String home_city = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_city"));
            String home_county = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_county"));
            String home_province = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_province"));
            String is_expired = shopCursor.getString(shopCursor.getColumnIndexOrThrow("is_expired"));
            int latitude = Integer.parseInt(shopCursor.getString(shopCursor.getColumnIndexOrThrow("latitude")));
            int longitude = Integer.parseInt(shopCursor.getString(shopCursor.getColumnIndexOrThrow("longitude")));
            String open_time = shopCursor.getString(shopCursor.getColumnIndexOrThrow("open_time"));
            String phone = shopCursor.getString(shopCursor.getColumnIndexOrThrow("phone"));
            String shop_desc = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_desc"));
            String tag = shopCursor.getString(shopCursor.getColumnIndexOrThrow("tag"));
            
            // Every column is read before the CarShop is built, so a missing column name throws
            // from getColumnIndexOrThrow before anything is added to the list.
            CarShop carShop = new CarShop();
            carShop.setAddress(address);
            carShop.setAround_building(around_building);
            carShop.setCar_shop_id(car_shop_id);
            carShop.setCar_shop_name(car_shop_name);
            carShop.setCar_shop_type(car_shop_type);
            carShop.setCar_shop_type_2(car_shop_type_2);
            carShop.setCar_shop_type_3(car_shop_type_3);
            carShop.setCar_shop_type_4(car_shop_type_4);
            carShop.setDistance(distance);
            carShop.setHome_city(home_city);
            carShop.setHome_county(home_county);
            carShop.setHome_province(home_province);
            // A null is_expired becomes 0. Any other value must parse as an integer, so "1"
            // becomes 1 and an empty string throws.
            carShop.setIs_expired(is_expired == null ? 0 : Integer.parseInt(is_expired));
            carShop.setLatitude(latitude);
            carShop.setLongitude(longitude);
            carShop.setOpen_time(open_time);
            carShop.setPhone(phone);
            carShop.setShop_desc(shop_desc);
            carShop.setTag(tag);
            
            // The attribute and project cursors are dereferenced with no null check, unlike
            // shopCursor, so these DAO queries must return a Cursor, possibly an empty one.
            Cursor attrCursor = shopAttrDb.queryByShopId(carShop.getCar_shop_id());
            attrCursor.moveToFirst();
            // The array is sized from getCount, and the loop advances the cursor once per slot, so
            // attributes keep cursor order. A shop with no attribute rows gets an empty array, not
            // null.
            CarShopAttr[] carAttrArray = new CarShopAttr[attrCursor.getCount()];
            for (int x = 0; x < attrCursor.getCount(); x++)
            {
                CarShopAttr carAttr = new CarShopAttr();
                String attrType = attrCursor.getString(attrCursor.getColumnIndexOrThrow("type"));
                carAttr.setCar_shop_type(attrType);
                // Each attribute type runs its own query for the pairs stored under this shop id
                // and type. A shop with 3 attribute types therefore costs 3 info queries, plus the
                // attribute and project queries.
                Cursor attrInfoCursor = shopAttrInfoDb.queryByShopIdAndType(carShop.getCar_shop_id(), attrType);
                attrInfoCursor.moveToFirst();
                CarShopAttrInfo[] attrInfoArry = new CarShopAttrInfo[attrInfoCursor.getCount()];
                for (int y = 0; y < attrInfoCursor.getCount(); y++)
                {
                    CarShopAttrInfo attrInfo = new CarShopAttrInfo();
                    String value = attrInfoCursor.getString(attrInfoCursor.getColumnIndexOrThrow("value"));
                    // The "name" and "value" columns fill the attribute info, and these literal
                    // names must match the info table.
                    attrInfo.setCar_shop_typeattr_name(attrInfoCursor.getString(attrInfoCursor.getColumnIndexOrThrow("name")));
                    attrInfo.setCar_shop_typearrt_value(value);
                    attrInfoArry[y] = attrInfo;
                    attrInfoCursor.moveToNext();
                }
                // The info cursor is closed once per attribute type, before the attribute cursor
                // moves on.
                attrInfoCursor.close();
                carAttr.setCar_shop_attr_info(attrInfoArry);
                carAttrArray[x] = carAttr;
                attrCursor.moveToNext();
            }
            carShop.setCar_shop_attr(carAttrArray);
            
            // Projects are read the same way as attributes: one cursor per shop, an array sized by
            // getCount, and an empty array when the shop has no projects.
            Cursor projectCursor = shopProjectDb.queryByShopId(carShop.getCar_shop_id());
            projectCursor.moveToFirst();
            CarProject[] projectArray = new CarProject[projectCursor.getCount()];
            for (int i = 0; i < projectCursor.getCount(); i++)
            {
                // The project columns are the literals "name" and "desc".
                String project_name = projectCursor.getString(projectCursor.getColumnIndexOrThrow("name"));
                String project_desc = projectCursor.getString(projectCursor.getColumnIndexOrThrow("desc"));
                
                CarProject carProject = new CarProject();
                carProject.setProject_desc(project_desc);
                carProject.setProject_name(project_name);
                projectArray[i] = carProject;
                projectCursor.moveToNext();
            }
            carShop.setCar_project(projectArray);
            // The attribute and project cursors are closed only after both arrays are built and
            // attached to the shop.
            attrCursor.close();
            projectCursor.close();
            
            carList.add(carShop);
            shopCursor.moveToNext();
        }
        shopCursor.close();
        // Reversal flips the order that queryAll returned. Rows for shops 1, 2, 3 in that order
        // come back as 3, 2, 1.
        Collections.reverse(carList);
        return carList;
    }

    /**
     * Issues one delete per table with the same shop id, starting with the shop row. Each call
     * runs on its own, so if one throws, the tables after it keep their rows for that id.
     */
    public final void deleteShop(int id)
    {
        shopDb.deleteByShopId(id);
        shopAttrDb.deleteByShopId(id);
        shopAttrInfoDb.deleteByShopId(id);
        shopProjectDb.deleteByShopId(id);
    }

    /**
     * Writes the shop row, then each attribute keyed by shop id, then each attribute's name/value
     * pairs keyed by shop id and attribute type, then each project. A null attribute, info or
     * project array is skipped. The type passed with each info row is the value loadShop later
     * queries by, so the two must match.
     */
    public final void saveShop(CarShop carShop)
    {
        shopDb.insert(carShop);
        CarShopAttr[] carAttrArray = carShop.getCar_shop_attr();
        CarProject[] projectArray = carShop.getCar_project();
        if (carAttrArray != null)
        {
            for (CarShopAttr carAttr : carAttrArray)
            {
                shopAttrDb.insert(carShop.getCar_shop_id(), carAttr);
                CarShopAttrInfo[] attrInfoArray = carAttr.getCar_shop_attr_info();
                if (attrInfoArray != null)
                {
                    for (CarShopAttrInfo attrInfo : attrInfoArray)
                    {
                        shopAttrInfoDb.insert(carShop.getCar_shop_id(), carAttr.getCar_shop_type(), attrInfo);
                    }
                }
            }
        }
        // This if has no braces, so it guards only the following for loop.
        if (projectArray != null)
        for (CarProject project : projectArray)
        {
            shopProjectDb.insert(carShop.getCar_shop_id(), project);
        }
    }

    /**
     * Returns null when no row matches the id. Otherwise attributes and projects are loaded
     * exactly as in loadShops.
     */
    public final CarShop loadShop(int car_shop_id)
    {
        // This object is allocated before the lookup and thrown away when no row matches.
        CarShop carShop = new CarShop();
        Cursor shopCursor = shopDb.queryByShopId(car_shop_id);
        if (shopCursor == null || shopCursor.getCount() == 0)
        {
            if (shopCursor != null)
            {
                shopCursor.close();
            }
            return null;
        }
        // Only the first row is read, even if several rows match the id.
        shopCursor.moveToFirst();

        String address = shopCursor.getString(shopCursor.getColumnIndexOrThrow("address"));
        String around_building = shopCursor.getString(shopCursor.getColumnIndexOrThrow("around_building"));
        String car_shop_name = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_name"));
        String car_shop_type = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type"));
        String car_shop_type_2 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_2"));
        String car_shop_type_3 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_3"));
        String car_shop_type_4 = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_type_4"));
        int distance = shopCursor.getInt(shopCursor.getColumnIndexOrThrow("distance"));
        String home_city = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_city"));
        String home_county = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_county"));
        String home_province = shopCursor.getString(shopCursor.getColumnIndexOrThrow("home_province"));
        String is_expired = shopCursor.getString(shopCursor.getColumnIndexOrThrow("is_expired"));
        int latitude = Integer.parseInt(shopCursor.getString(shopCursor.getColumnIndexOrThrow("latitude")));
        int longitude = Integer.parseInt(shopCursor.getString(shopCursor.getColumnIndexOrThrow("longitude")));
        String open_time = shopCursor.getString(shopCursor.getColumnIndexOrThrow("open_time"));
        String phone = shopCursor.getString(shopCursor.getColumnIndexOrThrow("phone"));
        String shop_desc = shopCursor.getString(shopCursor.getColumnIndexOrThrow("shop_desc"));
        String tag = shopCursor.getString(shopCursor.getColumnIndexOrThrow("tag"));
        
        carShop.setAddress(address);
        carShop.setAround_building(around_building);
        // The id comes from the argument, not the row, so shop_id is not parsed here. latitude and
        // longitude are still parsed and throw on null or non-integer text.
        carShop.setCar_shop_id(car_shop_id);
        carShop.setCar_shop_name(car_shop_name);
        carShop.setCar_shop_type(car_shop_type);
        carShop.setCar_shop_type_2(car_shop_type_2);
        carShop.setCar_shop_type_3(car_shop_type_3);
        carShop.setCar_shop_type_4(car_shop_type_4);
        carShop.setDistance(distance);
        carShop.setHome_city(home_city);
        carShop.setHome_county(home_county);
        carShop.setHome_province(home_province);
        carShop.setIs_expired(is_expired == null ? 0 : Integer.parseInt(is_expired));
        carShop.setLatitude(latitude);
        carShop.setLongitude(longitude);
        carShop.setOpen_time(open_time);
        carShop.setPhone(phone);
        carShop.setShop_desc(shop_desc);
        carShop.setTag(tag);
        
        Cursor attrCursor = shopAttrDb.queryByShopId(car_shop_id);
        attrCursor.moveToFirst();
        CarShopAttr[] carAttrArray = new CarShopAttr[attrCursor.getCount()];
        for (int x = 0; x < attrCursor.getCount(); x++)
        {
            CarShopAttr carAttr = new CarShopAttr();
            String attrType = attrCursor.getString(attrCursor.getColumnIndexOrThrow("type"));
            carAttr.setCar_shop_type(attrType);
            Cursor attrInfoCursor = shopAttrInfoDb.queryByShopIdAndType(car_shop_id, attrType);
            attrInfoCursor.moveToFirst();
            CarShopAttrInfo[] attrInfoArry = new CarShopAttrInfo[attrInfoCursor.getCount()];
            for (int y = 0; y < attrInfoCursor.getCount(); y++)
            {
                CarShopAttrInfo attrInfo = new CarShopAttrInfo();
                String value = attrInfoCursor.getString(attrInfoCursor.getColumnIndexOrThrow("value"));
                attrInfo.setCar_shop_typeattr_name(attrInfoCursor.getString(attrInfoCursor.getColumnIndexOrThrow("name")));
                attrInfo.setCar_shop_typearrt_value(value);
                attrInfoArry[y] = attrInfo;
                attrInfoCursor.moveToNext();
            }
            attrInfoCursor.close();
            carAttr.setCar_shop_attr_info(attrInfoArry);
            carAttrArray[x] = carAttr;
            attrCursor.moveToNext();
        }
        carShop.setCar_shop_attr(carAttrArray);
        // getCar_shop_id() equals car_shop_id here, because it was set from the argument above.
        Cursor projectCursor = shopProjectDb.queryByShopId(carShop.getCar_shop_id());
        projectCursor.moveToFirst();
        CarProject[] projectArray = new CarProject[projectCursor.getCount()];
        for (int i = 0; i < projectCursor.getCount(); i++)
        {
            String project_name = projectCursor.getString(projectCursor.getColumnIndexOrThrow("name"));
            String project_desc = projectCursor.getString(projectCursor.getColumnIndexOrThrow("desc"));
            CarProject carProject = new CarProject();
            carProject.setProject_desc(project_desc);
            carProject.setProject_name(project_name);
            projectArray[i] = carProject;
            projectCursor.moveToNext();
        }
        carShop.setCar_project(projectArray);
        
        // All three outer cursors stay open until the whole graph is built and are closed together
        // at the end.
        shopCursor.close();
        attrCursor.close();
        projectCursor.close();
        
        return carShop;
    }
    
    /**
     * Closes the four DAOs in order inside one try. If one close throws, the later ones are not
     * closed and the exception is only printed.
     */
    public final void clearAll()
    {
        try
        {
            shopDb.close();
            shopAttrDb.close();
            shopAttrInfoDb.close();
            shopProjectDb.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
