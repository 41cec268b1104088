/*
 * Maps theme rows from a ThemeDatabase to ThemeObject values and writes status changes back by
 * theme id. loadThemes reads every row. saveThemeStatuses and updateThemeStatus write statuses one
 * theme at a time. loadThemePageName reads the page name from the first row of queryActiveThemes.
 * All methods share one database object until close().
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.database.bean.ThemeColumn;
import com.telveren.ecar.database.bean.ThemeObject;
import com.telveren.ecar.dbHelper.ThemeDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ThemeRepository
{
    private ThemeDatabase themeDb;
    
    public ThemeRepository()
    {
        this.themeDb = new ThemeDatabase();
    }
    
    /**
     * Returns an empty list, never null, when the cursor is null or has no rows. Each row becomes
     * one ThemeObject in cursor order, and the cursor is closed after the last row.
     */
    public final List loadThemes()
    {
        List themeList = new ArrayList();
        Cursor cursor = themeDb.queryAll();
        if (cursor != null)
        {
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            int themeID = cursor.getInt(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_ID));
            String themeName = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_NAME));
            String themeVersion = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_VERSION));
            String themeIcon = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_ICON));
            String themeURL = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_URL));
            String themePageName = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_PAGE_NAME));
            String themeSize = cursor.getString(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_SIZE));
            int themeStatus = cursor.getInt(cursor.getColumnIndexOrThrow(ThemeColumn.THEME_STATUS));
            ThemeObject theme = new ThemeObject();
            theme.setThemeID(themeID);
            theme.setThemeName(themeName);
            theme.setThemeVersion(themeVersion);
            theme.setThemeIcon(themeIcon);
            theme.setThemeURL(themeURL);
            theme.setThemePageName(themePageName);
            theme.setThemeSize(themeSize);
            theme.setThemeStatus(themeStatus);
            themeList.add(theme);
            cursor.moveToNext();
        }
        cursor.close();
        }
        return themeList;
    }

    public final void saveThemeStatuses(List themeList)
    {
        // Each element is cast to ThemeObject, so any other element type throws
        // ClassCastException. Only status and id are written, one update per theme, and the int
        // each update returns is discarded. An empty list issues no updates.
        for (Object obj : themeList)
        {
            ThemeObject theme = (ThemeObject) obj;
            themeDb.updateTheme(theme.getThemeStatus(), theme.getThemeID());
        }
    }
    
    public final String loadThemePageName()
    {
        String themePageName = null;
        Cursor cursor = themeDb.queryActiveThemes();
        if (cursor != null)
        {
            // moveToFirst returns false on an empty cursor, and the result then stays null. When
            // several rows match, only the first row's page name is returned.
            if (cursor.moveToFirst())
            {
                // The column is named with a literal here rather than a ThemeColumn constant, so
                // it must stay equal to the table's column name.
                themePageName = cursor.getString(cursor.getColumnIndexOrThrow("theme_page_name"));
            }
            cursor.close();
        }
        return themePageName;
    }

    /**
     * Returns whatever int ThemeDatabase.updateTheme returns, unchanged.
     */
    public final int updateThemeStatus(int status, int id)
    {
        return themeDb.updateTheme(status, id);
    }
    
    public final void close()
    {
        themeDb.close();
    }
}
