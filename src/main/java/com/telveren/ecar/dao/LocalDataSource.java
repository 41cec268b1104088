/*
 * Forwards province and city lookups to one ViolationDatabase built from the given Context and
 * hands back its cursors unread. The caller owns each returned Cursor and must close it. close()
 * closes that shared helper, so no cursor from it should be read afterwards.
 */
package com.telveren.ecar.dao;

import android.content.Context;
import android.database.Cursor;

import com.telveren.ecar.dbHelper.ViolationDatabase;

public final class LocalDataSource
{
    private ViolationDatabase helper;

    public LocalDataSource(Context context)
    {
        helper = new ViolationDatabase(context);
    }

    // 查询全部省份
    public final Cursor queryAll()
    {
        return helper.queryProvincesForSearch();
    }

    // 根据城市名称查找
    public final Cursor queryByName(String alias)
    {
        return helper.queryCitiesForSearch(alias);
    }

    // 根据城市名称和简拼查找
    public final Cursor queryByPair(String alias, String name)
    {
        return helper.queryCitiesByNameAndAlias(alias, name);
    }

    public final void close()
    {
        helper.close();
    }

}
