/*
 * Message centre: lists messages through a MessageAdapter, sends new ones with SendMessageTask,
 * and loads pages with MessageLoadTask. The header's back button is reused as an edit toggle,
 * which switches the adapter into delete mode and hides the send bar. onCreate schedules a
 * one-shot timer and registers a receiver for "new_msg", "get_new_msg" and "get_old_msg"; both
 * hand this activity to helper classes, and onDestroy unregisters the receiver. Back works as
 * press-twice-to-exit: the exit stops OriService if it is running and then kills the process.
 */
package com.telveren.ecar.activities.traffic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.telveren.ecar.activities.base.ActivityBase;
import com.telveren.ecar.message.MessageLoadTask;
import com.telveren.ecar.message.MessageAdapter;
import com.telveren.ecar.message.SendMessageTask;
import com.telveren.ecar.service.OriService;
import com.telveren.ecar.service.ServiceChecker;
import com.telveren.ecar.widget.ActivityNameStore;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.bean.LocationBean;
import com.telveren.elive.http.bean.Param;
import com.telveren.elive.ui.HeadView;
import com.telveren.elive.ui.ToolView;
import com.telveren.elive.util.TeachViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 显示消息界面
 */
public class MessageActivity extends ActivityBase implements OnClickListener
{
    /**
     * 获取标题栏
     */
    public final HeadView getHeadView()
    {
        return headView;
    }

    // 所有对象
    ListView messageList;

    /**
     * Backing list handed to the adapter when it is created.
     */
    private List messages;

    private HeadView headView;

    private EditText inputText;

    private Button sendButton;

    private Button refreshButton;

    private Button editButton;

    private View sendLayout;

    ToolView footView;

    MessageAdapter adapter;

    ProgressDialog progressDialog;

    // 是否处于编辑状态
    private boolean editMode;

    /**
     * Passed by value into each MessageLoadTask. The task gets the flag as it was at the time of
     * the call, not a link to this field.
     */
    boolean isLoading;

    private BroadcastReceiver receiver;

    /**
     * Base page for swipe paging. A right swipe asks the foot view for currentPage - 1 and a left
     * swipe for currentPage + 1, which is 2 and 4 from the starting value of 3.
     */
    private int currentPage = 3;

    /**
     * Page number sent with each load request. It starts at 1.
     */
    int pageNo = 1;

    // 控制翻页是否在请求数据
    private boolean canSwitchPage = true;

    Handler handler = new MessageActivityHandler(this);

    /**
     * 请求消息列表
     */
    static void loadMessages(MessageActivity activity)
    {
        // Asks for page pageNo of message type 1 with status 4, ten per page, and gives the task
        // the activity's list, adapter, dialog, foot view and loading flag. Being static, it reads
        // all of this from the activity argument.
        Param param = new Param();
        param.setMsg_type(1);
        param.setPage_no(activity.pageNo);
        param.setStatus(4);
        param.setPage_size(10);
        new MessageLoadTask(activity, session, activity.messageList,
                activity.adapter, activity.progressDialog, activity.footView,
                activity.isLoading).execute(param);
    }

    /**
     * 退出程序
     */
    @Override
    protected final void goBack()
    {
        // The stored name is cleared and the service stopped before killProcess, because the
        // process ends at that call.
        ActivityNameStore.clearActivityName(this);

        if (ServiceChecker.isServiceRunning(this,
                LocationBean.OriService))
        {
            stopService(new Intent(this, OriService.class));
        }

        Process.killProcess(Process.myPid());
        finish();
    }

    // 上次按返回键的时间
    private long lastBackTime;

    /**
     * 接受按键按下事件的方法
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // The header back button serves as the edit toggle, and each click flips editMode.
        case R.id.head_btn_back:
            // 改变编辑状态
            editMode = !editMode;

            if (editMode)
            {
                MessageAdapter ma = (MessageAdapter) messageList.getAdapter();
                // 进入编辑状态时,输入框隐藏
                sendLayout.setVisibility(View.GONE);
                // 修改编辑按钮的字样
                editButton.setText(R.string.confirm);
                // 隐藏刷新按钮
                headView.removeRefresh();
                // 开启删除模式
                ma.enableDel(progressDialog);
            } else
            {
                MessageAdapter ma = (MessageAdapter) messageList.getAdapter();

                // 退出编辑状态时,输入框显示
                sendLayout.setVisibility(View.VISIBLE);

                // 修改编辑按钮的字样
                editButton.setText(R.string.edit);

                // 显示刷新按钮
                headView.showRefresh();

                // 关闭删除模式
                ma.disableDel();

                // 判断有没有消息
                // 有消息的话,有编辑按钮
                // 没有消息的话,没有编辑按钮
                // 编辑按钮 = 返回按钮
                if (ma.getData() == null || ma.getData().size() == 0)
                {
                    headView.removeBtnBack();
                }
            }
            break;

        case R.id.send_msg:
            // Empty and whitespace-only input, such as "  ", is rejected with a toast and left in
            // the field. Accepted text is sent as typed, without trimming.
            String text = inputText.getText().toString();
            // 消息不能为空
            if (text == null || text.equals("") || text.trim().length() <= 0)
            {
                Toast.makeText(this, R.string.can_not_send, 1000).show();
            } else
            {
                // 发送消息
                new SendMessageTask(this, session,
                        inputText.getText().toString(), adapter, messageList)
                        .execute();
                // The field is cleared only after the task has been built, and the task already
                // holds the typed string.
                inputText.setText("");
            }
            break;
        case R.id.refresh_btn:
            // The shared progress dialog gets the sync message before the confirmation dialog
            // opens, so it shows that text if it is displayed afterwards.
            progressDialog.setMessage(getString(R.string.syn_msg));
            new AlertDialog.Builder(this)
                    .setMessage(R.string.syn_remind)
                    .setPositiveButton(R.string.confirm,
                            new MessageDialogClickListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_activity);
        messages = new ArrayList();
        adapter = new MessageAdapter(this, messages, R.layout.msg_list, new String[]
        { "msg" }, new int[]
        { R.id.msg_txt });
        messageList = (ListView) findViewById(R.id.msg_list);
        headView = (HeadView) findViewById(R.id.head_widget);
        footView = (ToolView) findViewById(R.id.foot_widget);
        inputText = (EditText) findViewById(R.id.msg_txt);
        sendButton = (Button) findViewById(R.id.send_msg);
        sendLayout = findViewById(R.id.msg_send_layout);

        // The header's refresh and back buttons are restyled here. The back button becomes the
        // edit button, with its own text and zero padding. Both buttons report clicks to onClick
        // in this class.
        refreshButton = headView.getRefreshBtn();
        refreshButton.setBackgroundResource(R.drawable.button_synchro);
        editButton = headView.getBtnBack();
        editButton.setBackgroundResource(R.drawable.button_local);
        editButton.setText(R.string.edit);
        headView.setAppText(R.string.msg_center);
        editButton.setPadding(0, 0, 0, 0);
        // The foot view starts hidden, so onFling's page switching does nothing until something
        // makes it visible.
        footView.setVisibility(View.GONE);

        sendButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        messageList.setAdapter(adapter);
        // One progress dialog is shared by the load task, delete mode and the refresh flow.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources()
                .getString(R.string.query_bind));
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(1);
        progressDialog.setCancelable(true);
        // Fires once, after 1000 ms, on the Timer's own background thread rather than the UI
        // thread.
        new Timer().schedule(new MessageTimerTask(this),
                1 * 1000);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("new_msg");
        localIntentFilter.addAction("get_new_msg");
        localIntentFilter.addAction("get_old_msg");
        // Registered here and unregistered in onDestroy. Keeping these two calls paired matters,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        receiver = new MessageBroadcastReceiver(this, (byte) 0);
        registerReceiver(receiver, localIntentFilter);

    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Gestures that start within 100 px of the bottom of the display are ignored; on a 1920 px
     * display, a start at y = 1800 counts and one at y = 1850 does not. A fling counts when it
     * moves far and fast enough horizontally and stays within the allowed vertical drift. The
     * method always returns false, so the event is never reported as consumed.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        if (e1.getY() < (getWindowManager().getDefaultDisplay().getHeight() - 100))
        {
            if ((e2.getX() - e1.getX()) > swipeMinDistance
                    && Math.abs(velocityX) > swipeThresholdVelocity
                    && Math.abs(e2.getY() - e1.getY()) < swipeMaxOffPath)
            {
                if (footView.getVisibility() == View.VISIBLE && canSwitchPage)
                {
                    canSwitchPage = false;
                    footView.switchPage(currentPage - 1);
                }
            } else if ((e1.getX() - e2.getX()) > swipeMinDistance
                    && Math.abs(velocityX) > swipeThresholdVelocity
                    && Math.abs(e1.getY() - e2.getY()) < swipeMaxOffPath)
            {
                if (footView.getVisibility() == View.VISIBLE && canSwitchPage)
                {
                    canSwitchPage = false;
                    footView.switchPage(currentPage + 1);
                }
            }
        }

        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (TeachViewHelper.isShowing())
            {
                TeachViewHelper.hide();
                return false;
            }
            // A first press records the time and shows a hint, and a second press within 2000 ms
            // exits. For example, presses at 10000 ms and 11500 ms exit, while presses at 10000 ms
            // and 12500 ms just show the hint again. Every path returns false.
            if (SystemClock.uptimeMillis() - lastBackTime > 2000)
            {
                lastBackTime = SystemClock.uptimeMillis();
                Toast.makeText(this, R.string.again_exit, 2000).show();
            } else
            {
                // 两秒之间按了两次返回键,退出app
                goBack();
                return false;
            }
        }

        return false;
    }

    /**
     * 准备当前Activity名称
     */
    protected void onResume()
    {
        super.onResume();

        ActivityNameStore.saveActivityName(this);
        // Resetting the time means a press made before leaving and a press made after returning
        // never pair up into an exit.
        lastBackTime = 0;
    }

    /**
     * Scroll gestures are not used and are reported as not consumed.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        return false;
    }

}
