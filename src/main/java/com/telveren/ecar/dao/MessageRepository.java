/*
 * Turns the rows of a MessageCacheDatabase into Message objects, and passes insert, delete-by-id
 * and delete-all calls straight to it. The repository creates one database object, and close()
 * closes that object.
 */
package com.telveren.ecar.dao;

import android.database.Cursor;

import com.telveren.ecar.database.bean.MsgColumn;
import com.telveren.ecar.dbHelper.MessageCacheDatabase;
import com.telveren.elive.http.bean.Message;

import java.util.ArrayList;
import java.util.List;

public final class MessageRepository
{
    private MessageCacheDatabase messageDb;
    
    public MessageRepository()
    {
        this.messageDb = new MessageCacheDatabase();
    }
    
    /**
     * Returns an empty list, not null, when the cursor is null or has no rows. Each row becomes
     * one Message in cursor order, and the cursor is closed after the last row is read.
     */
    public final List loadMessages()
    {
        List messageList = new ArrayList();
        Cursor cursor = messageDb.queryAll();
        if (cursor != null)
        {
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            Message message = new Message();
            // getColumnIndexOrThrow throws IllegalArgumentException if a MsgColumn name is absent
            // from the query result, so these constants must match the table's columns.
            message.setMessage_id(cursor.getLong(cursor.getColumnIndexOrThrow(MsgColumn.MESSAGE_ID)));
            message.setMsg_content(cursor.getString(cursor.getColumnIndexOrThrow(MsgColumn.MSG_CONTENT)));
            message.setSender(cursor.getLong(cursor.getColumnIndexOrThrow(MsgColumn.SENDER)));
            message.setReceiver(cursor.getLong(cursor.getColumnIndexOrThrow(MsgColumn.RECEIVER)));
            message.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(MsgColumn.TIMESTAMP)));
            messageList.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        }
        return messageList;
    }

    public final void saveMessage(Message message)
    {
        messageDb.insertMessage(message);
    }

    public final void deleteMessage(Long messageId)
    {
        messageDb.deleteByMessageId(messageId);
    }
    
    public final void clearMessages()
    {
        messageDb.deleteAll();
    }
    
    public final void close()
    {
        messageDb.close();
    }
}
