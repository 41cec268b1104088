/*
 * Runs a two-stage shop search off the UI thread and hands the shops that survive it to the list
 * adapter. onPreExecute finds the list and empty views and shows a progress dialog. doInBackground
 * takes the search name from execute's first argument and calls queryShops. queryShops fetches one
 * page of shops of a fixed type by name, then sends one batched detail request covering all of
 * them. Each detail that passes the field checks becomes an IllegalAgentServiceProviderBean in the
 * shops field, which onPostExecute passes to the adapter after closing the dialog.
 */
package com.telveren.ecar.activities.traffic.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.telveren.ecar.activities.traffic.adapter.IllegalAgentAdapter;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.CallRequest;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.CarShopAttr;
import com.telveren.elive.http.bean.IllegalAgentServiceProviderBean;
import com.telveren.elive.http.bean.QueryCarShopDetailReqc;
import com.telveren.elive.http.bean.QueryCarShopDetailResp;
import com.telveren.elive.http.bean.QueryCarShopListReqc;
import com.telveren.elive.http.bean.QueryCarShopListResp;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺查询任务.
 */
public final class ShopListTask extends AsyncTask {
    /**
     * 页码，每页显示条数.
     */
    private int pageNo, pageSize;
    /**
     * 请求的上下文和callback.
     */
    private Activity activity;
    /**
     * 请求的收集和回调.
     */
    private IllegalAgentAdapter callback;
    /**
     * 加载进度窗.
     */
    private ProgressDialog progressDialog;
    /**
     * 成功标识.
     */
    private final Integer resultOk = 1;
    /**
     * 失败标识.
     */
    private final Integer resultError = 0;
    /**
     * 返回结果.
     */
    private List shops = new ArrayList();
    /**
     * 店铺属性信息.
     */
    private List otherInfoList;
    /**
     * session.
     */
    private SessionBean session;
    /**
     * 空显示.
     */
    private View emptyView;
    /**
     * 列表.
     */
    private ListView listView;

    /**
     * 批量网络请求.
     * 
     * @param activity 界面请求上下文
     * @param sessionBean session
     * @param adapter 设置数据
     * @param pageNo1 页码
     * @param pageSize1 每页显示条数
     */
    public ShopListTask(final Activity activity,
            final SessionBean sessionBean, final IllegalAgentAdapter adapter,
            final int pageNo1, final int pageSize1) {
        // Only stores the arguments; views are looked up later in onPreExecute, so the activity's
        // layout must already be set when execute is called.
        this.activity = activity;
        this.callback = adapter;
        this.pageSize = pageSize1;
        this.pageNo = pageNo1;
        this.session = sessionBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The list must carry the platform list id, otherwise the task fails with a
        // RuntimeException before any request is made; the empty view is optional and may be null.
        listView = (ListView) activity
                .findViewById(android.R.id.list);
        if (listView == null) {
            throw new RuntimeException(
                    "Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }
        emptyView = activity
                .findViewById(android.R.id.empty);
        // The dialog is shown on the UI thread before the background work starts and is closed
        // again in onPostExecute.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity
                .getString(R.string.loadding_provider_info));
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(final Object... values) {
        super.onProgressUpdate((String[]) values);
        // Only the first progress value is shown, replacing the dialog's loading message.
        progressDialog.setMessage(((String[]) values)[0]);
    }

    @Override
    protected Object doInBackground(final Object... params) {
        // params[0] must be the shop name string passed to execute; the Integer flag from
        // queryShops becomes onPostExecute's result.
        return queryShops((String) params[0]);
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The result flag is not consulted: shops is added either way, and on every error path it
        // is still empty because those paths return before anything is added.
        super.onPostExecute((Integer) result);
        // The dialog is dismissed only while the activity is alive and not finishing.
        if (activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
        callback.addItems(shops);
        if (emptyView != null) {
            // The empty view is attached after the items are added, so the list decides emptiness
            // with the new data in place.
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * 查询店铺.
     * 
     * @param params 查询参数
     * @return 查询返回值
     */
    private Integer queryShops(final String... params) {
        // Page number and size come from the constructor; the name filter comes from
        // doInBackground.
        QueryCarShopListReqc reqc = new QueryCarShopListReqc();
        QueryCarShopListResp resp = new QueryCarShopListResp();
        reqc.setPage_no(pageNo);
        reqc.setPage_size(pageSize);
        reqc.setCar_shop_name(params[0]);
        // 店铺类型: 违章代办
        reqc.setCar_shop_type(new Integer[] { 14 });
        ResponseHeader header = null;
        try {
            // Any exception from the list request ends the query with resultError and no shops.
            header = HttpServiceFactory.createService(activity)
                    .requestService("CAR_queryCarShopList", reqc,
                            resp, session.getReqCommon());
        } catch (Exception e1) {
            return resultError;
        }
        // 0 表示请求成功
        if (header.getResult() == 0) {
            CarShop[] car_shop = resp.getCar_shop();
            // A null or empty shop array skips the detail stage and falls through to the final
            // resultOk with no shops.
            if (null != car_shop && car_shop.length > 0) {
                List list = new ArrayList();
                for (int i = 0; i < car_shop.length; i++) {
                    // One detail CallRequest is built per listed shop, keyed by its id; a page of
                    // 3 shops yields a batch of 3 requests.
                    QueryCarShopDetailReqc detailReqc = new QueryCarShopDetailReqc();
                    QueryCarShopDetailResp detailResp = new QueryCarShopDetailResp();
                    detailReqc.setCar_shop_id(car_shop[i].getCar_shop_id());
                    CallRequest callRequest = new CallRequest();
                    callRequest.setRequest(detailReqc);
                    callRequest.setResponse(detailResp);
                    callRequest.setServiceName(
                            "CAR_queryCarShopDetail");
                    list.add(callRequest);
                }
                if (list.size() > 0) {
                    try {
                        // All detail requests go out in one batched call with the same session
                        // request header; an exception here returns resultError.
                        header = HttpServiceFactory.createService(activity)
                                .requestServiceBatch(
                                list, session.getReqCommon());
                    } catch (Exception e) {
                        return resultError;
                    }
                    // When the batch header is null or its result is non-zero, nothing is added,
                    // yet the method still returns resultOk below.
                    if (null != header) {
                        if (header.getResult() == 0) {
                            ResponseInfo[] resp_info = header
                                    .getResp_info();
                            ResponseParsable content = null;
                            for (int i = 0; i < resp_info.length; i++) {
                                content = (ResponseParsable) resp_info[i]
                                        .getContent();
                                // Only response entries whose content class is exactly
                                // QueryCarShopDetailResp are used; any other entry is skipped.
                                if (content.getClass().equals(
                                        QueryCarShopDetailResp.class)) {
                                    IllegalAgentServiceProviderBean bean = new IllegalAgentServiceProviderBean();
                                    CarShop shop = ((QueryCarShopDetailResp) content)
                                            .getCar_shop();
                                    // A shop missing its id, name, phone or description is
                                    // dropped, and so is a null shop.
                                    if (shop != null) {
                                        if (null == shop.getCar_shop_id()) {
                                            // continue moves to the next response and discards the
                                            // partly filled bean; for example 3 details where one
                                            // has an empty phone leave 2 shops.
                                            continue;
                                        }
                                        bean.setId(shop.getCar_shop_id());
                                        if (null == shop.getCar_shop_name()
                                                || "".equals(shop
                                                        .getCar_shop_name())) {
                                            continue;
                                        }
                                        bean.setName(shop.getCar_shop_name());
                                        if (null == shop.getPhone()
                                                || "".equals(shop.getPhone())) {
                                            continue;
                                        }
                                        bean.setMobile(shop.getPhone());
                                        shop.getShop_desc();
                                        if (null == shop.getShop_desc()
                                                || "".equals(shop
                                                        .getShop_desc())) {
                                            continue;
                                        }
                                        bean.setDesc(shop.getShop_desc());
                                        CarShopAttr[] carShopAttr = null;
                                        // A fresh list is made for each shop, so no two beans
                                        // share an other_info list.
                                        otherInfoList = new ArrayList();
                                        if (shop.getCar_shop_attr() != null
                                                && shop.getCar_shop_attr().length > 0) {
                                            carShopAttr = shop
                                                    .getCar_shop_attr();
                                            // Only the first attribute group of a shop is read.
                                            CarShopAttr atrr = carShopAttr[0];
                                            if (atrr.getCar_shop_attr_info() != null
                                                    && atrr.getCar_shop_attr_info().length > 0) {
                                                int atrrInfoLength = atrr
                                                        .getCar_shop_attr_info().length;
                                                for (int m = 0; m < atrrInfoLength; m++) {
                                                    // Each attribute info becomes its own one-entry map
                                                    // of name to value, so two infos give a list of two
                                                    // maps; with no infos, other_info is never set on
                                                    // the bean.
                                                    HashMap map = new HashMap();
                                                    map.put(atrr
                                                            .getCar_shop_attr_info()[m]
                                                            .getCar_shop_typeattr_name(),
                                                            atrr.getCar_shop_attr_info()[m]
                                                                    .getCar_shop_typearrt_value());
                                                    otherInfoList.add(map);
                                                    bean.setOther_info(otherInfoList);
                                                }
                                            }
                                        }
                                        shops.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
                // Returned once the detail stage has run, whatever the batch outcome was.
                return resultOk;
            }
        } else {
            // A non-zero list result returns resultError before any detail request is sent.
            return resultError;
        }
        return resultOk;
    }
}
