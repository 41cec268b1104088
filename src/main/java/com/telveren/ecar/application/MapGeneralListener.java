/*
 * Reacts to map engine callbacks: every network state callback shows a long error toast through
 * the application's static instance, and permission code 300 clears the shared permission flag.
 */
package com.telveren.ecar.application;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.telveren.ecar.zhejiang2hangzhou.R;

/**
 * Map常用事件监听.<br/>
 * 用来处理网络和权限事件
 */
public final class MapGeneralListener implements MKGeneralListener {
    @Override
    public void onGetNetworkState(final int IError) {
        //网络出错
        Toast.makeText(MapApplication.instance
                .getApplicationContext(),
                R.string.network_error,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetPermissionState(final int iError) {
        //授权Key验证出错
        if (iError == 300) {
            // Nothing in this listener sets the flag back to true; other codes leave it as it is.
            MapApplication.permissionOk = false;
        }
    }
}
