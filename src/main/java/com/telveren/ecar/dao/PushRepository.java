/*
 * Keeps PushBean rows in a PushCacheDatabase. loadPushes reads the rows that queryUnsent returns,
 * savePush inserts one row, hasPush tests whether a message id exists, and clearPushes hands off
 * to markAllSent. One database object is shared by all calls until close().
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.database.bean.PushBean;
import com.telveren.ecar.database.bean.PushColumn;
import com.telveren.ecar.dbHelper.PushCacheDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PushRepository
{
    private PushCacheDatabase pushDb;
    
    public PushRepository()
    {
        this.pushDb = new PushCacheDatabase();
    }
    
    /**
     * Builds one PushBean per row in cursor order and reads the timestamp as a string. The list is
     * empty, not null, when the cursor is null or has no rows.
     */
    public final List loadPushes()
    {
        List pushList = new ArrayList();
        Cursor cursor = pushDb.queryUnsent();
        if (cursor != null)
        {
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            PushBean push = new PushBean();
            push.setMessage_id(cursor.getLong(cursor.getColumnIndexOrThrow(PushColumn.MESSAGE_ID)));
            push.setMsg_content(cursor.getString(cursor.getColumnIndexOrThrow(PushColumn.MSG_CONTENT)));
            push.setTimestamp(cursor.getString(cursor.getColumnIndexOrThrow(PushColumn.TIMESTAMP)));
            push.setMsg_status(cursor.getInt(cursor.getColumnIndexOrThrow(PushColumn.MSG_STATUS)));
            pushList.add(push);
            cursor.moveToNext();
        }
        cursor.close();
        }
        return pushList;
    }
    
    public final void savePush(PushBean push)
    {
        pushDb.insertPush(push);
    }
    
    public final boolean hasPush(Long messageId)
    {
        Cursor cursor = pushDb.queryByMessageId(messageId);
        // Only the row count matters, so the cursor is never moved. A null cursor counts as not
        // found, and the cursor is closed before the result is returned.
        boolean found = (cursor != null && cursor.getCount() != 0);
        if (cursor != null)
        {
            cursor.close();
        }
        return found;
    }
    
    public final void clearPushes()
    {
        pushDb.markAllSent();
    }
    
    public final void close()
    {
        pushDb.close();
    }
}
