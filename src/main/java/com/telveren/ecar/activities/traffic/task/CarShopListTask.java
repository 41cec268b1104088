/*
 * Loads one page of car shops with type 15 for the current city into a DrivingAgentAdapter.
 * onPreExecute runs on the UI thread: it finds the activity's list and empty views and shows a
 * progress dialog. doInBackground requests "CAR_queryCarShopList", then asks for every returned
 * shop's details in one batch of "CAR_queryCarShopDetail" calls. Each complete detail becomes a
 * DrivingAgentServiceProviderBean in beans. onPostExecute dismisses the dialog, appends beans to
 * the adapter and attaches the empty view; AsyncTask runs it only after the background work ends.
 */
package com.telveren.ecar.activities.traffic.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.telveren.ecar.activities.traffic.adapter.DrivingAgentAdapter;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.common.SessionBean;
import com.telveren.elive.http.CallRequest;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.CarShop;
import com.telveren.elive.http.bean.CarShopAttr;
import com.telveren.elive.http.bean.DrivingAgentServiceProviderBean;
import com.telveren.elive.http.bean.LocationBean;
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
 * 代驾服务商列表请求.
 */
public final class CarShopListTask extends AsyncTask {

    /**
     * 成功返回的Integer对象.
     */
    private final Integer successResult = 1;

    /**
     * 失败返回的Integer对象.
     */
    private final Integer failureResult = 0;
    
    /**
     * Filled only by queryShops; on every failure path nothing has been added yet, so the adapter
     * then receives an empty list.
     */
    private List beans = new ArrayList();
    
    /**
     * Created and shown in onPreExecute, and dismissed in onPostExecute unless the activity is
     * finishing.
     */
    private ProgressDialog progressDialog;

    
    /** 当前的上下文对象. */
    private Activity activity;
    
    /**
     * Resolved in onPreExecute; onPostExecute needs it to attach the empty view.
     */
    private ListView listView;
    
    /** 主列表.  */
    private DrivingAgentAdapter adapter;

    /**
     * 分页的当前页码.
     */
    private int pageNo; 

    /**
     * 分页的每页大小.
     */
    private int pageSize;
    
    /**
     * Replaced with a new list for each shop whose required fields pass, so beans never share an
     * attribute list.
     */
    private List shopAttrs;
    
    /**
     * May be null when the layout has no android.R.id.empty view; onPostExecute then leaves the
     * list without one.
     */
    private View emptyView;
    
    private SessionBean session;
    
    /**
     * The execute parameters are unused; the page number and size come from the constructor.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return queryShops();
    }

    /**
     * 在界面加载之前执行.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before any network work, so a layout without android.R.id.list
        // fails at once with a RuntimeException.
        listView = (ListView) activity.findViewById(android.R.id.list);
        if (listView == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is " +
                    "'android.R.id.list'");
        }
        emptyView = activity.findViewById(android.R.id.empty);

        // Tied to the activity, which is why dismissal below checks that the activity is not
        // finishing.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loadding_provider_info));
        progressDialog.show();
    }

    /**
     * 更新进度提示.
     * @param values 提示信息
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        // Expects publishProgress to be given strings; the first one becomes the dialog message.
        String[] messages = (String[]) values;
        super.onProgressUpdate(messages);

        progressDialog.setMessage(messages[0]);
    }

    /**
     * 在界面加载完成之后执行.
     * @param result {@link #successResult} / {@link #failureResult}
     */
    @Override
    protected void onPostExecute(Object result) {
        // Both the success and the failure result fall through to appending beans, which is empty
        // on failure.
        super.onPostExecute((Integer) result);

        // Dismissal is skipped when the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }

        // addItems appends and notifies, so each loaded page lands after the ones already shown.
        adapter.addItems(beans);
        if (emptyView != null) {
            // Attached after the items are added, so the list shows the empty view only while the
            // adapter has no rows.
            listView.setEmptyView(emptyView);
        }
     }
    
    /**
     * 服务商列表查询的后台任务.
     * @param a 对应的Activity
     * @param s 会话对象
     * @param adpt 适配器
     * @param p 页码
     * @param n 每页大小
     */
    public CarShopListTask(Activity a, SessionBean s, DrivingAgentAdapter adpt,
            int p, int n) {
        // Stores everything queryShops needs; nothing is read from the activity until
        // onPreExecute.
        activity = a;
        adapter = adpt;
        pageSize = n;
        pageNo = p;
        session = s;
    }
    
    /**
     * 查询服务商列表及各服务商详情.
     * @return 通用返回对象
     */
    private Integer queryShops() {
        QueryCarShopListReqc queryCarShopListReqc = new QueryCarShopListReqc();
        QueryCarShopListResp queryCarShopListResp = new QueryCarShopListResp();

        queryCarShopListReqc.setPage_no(pageNo);
        queryCarShopListReqc.setPage_size(pageSize);
        // The city from LocationBean is sent in the shop-name field of the request.
        queryCarShopListReqc.setCar_shop_name(LocationBean.getCity());
        
        // Restricts the query to shop type 15, the same id ShopTypeClickListener routes to the
        // driving-agent provider screen.
        Integer[] car_shop_type = {15};
        queryCarShopListReqc.setCar_shop_type(car_shop_type);
        
        ResponseHeader queryCarShopListHeader = null;
        try {
            // Sent with the session's common request fields; a null session throws and is caught
            // below.
            queryCarShopListHeader = HttpServiceFactory.createService(activity).requestService("CAR_queryCarShopList",
                    queryCarShopListReqc, queryCarShopListResp, session.getReqCommon());
        } catch (Exception e) {
            // A failed list request ends the task before any detail request is made.
            return failureResult;
        }
        
        if (queryCarShopListHeader.getResult().intValue() == 0) {
            CarShop[] carShops = queryCarShopListResp.getCar_shop();

            // A null or empty shop array counts as success with no beans added.
            if (carShops != null && carShops.length > 0) {
                List callRequests = new ArrayList();
                // service provider info request
                for (int i = 0; i < carShops.length; i++) {
                    QueryCarShopDetailReqc queryCarShopDetailReqc = new QueryCarShopDetailReqc();
                    QueryCarShopDetailResp queryCarShopDetailResp = new QueryCarShopDetailResp();
                    // Only builds one detail request per shop id; nothing is sent until the batch
                    // call below.
                    queryCarShopDetailReqc.setCar_shop_id(carShops[i].getCar_shop_id());

                    CallRequest callRequest = new CallRequest();
                    callRequest.setRequest(queryCarShopDetailReqc);
                    callRequest.setResponse(queryCarShopDetailResp);
                    callRequest.setServiceName("CAR_queryCarShopDetail");
                    callRequests.add(callRequest);
                }
                
                if (callRequests.size() < 1) {
                    return successResult;
                }
            
                ResponseHeader header = null;
                try {
                    // All detail requests go out in one batch, and their responses come back in
                    // the header's resp_info array.
                    header = HttpServiceFactory.createService(activity).requestServiceBatch(callRequests,
                            session.getReqCommon());
                } catch (Exception e) {
                    return failureResult;
                }
                // A missing or non-zero batch header is still reported as success, with no beans
                // added.
                if (header == null || header.getResult().intValue() != 0) {
                    return successResult;
                }

                ResponseInfo[] infos = header.getResp_info();
                for (int i = 0; i < infos.length; i++) {
                    ResponseParsable content = (ResponseParsable) infos[i].getContent();
                    // Only entries whose content class is exactly QueryCarShopDetailResp are used;
                    // other response types are skipped.
                    Class claz = content.getClass();
                    if (claz.equals(QueryCarShopDetailResp.class)) {
                        DrivingAgentServiceProviderBean providerBean =
                            new DrivingAgentServiceProviderBean();
                        QueryCarShopDetailResp resp = (QueryCarShopDetailResp) content;
                        CarShop carShop = resp.getCar_shop();
                        // A shop needs an id and a non-empty name, description and phone; the
                        // first missing field skips it via continue. For example, a shop with id 7
                        // and a name but an empty description never reaches beans.
                        if (carShop != null) {
                            if (carShop.getCar_shop_id() != null) {
                                // The id is narrowed to an int with intValue.
                                providerBean.setId(carShop.getCar_shop_id().intValue());
                            } else {
                                continue;
                            }
                            if (carShop.getCar_shop_name() != null
                                    && !"".equals(carShop.getCar_shop_name())) {
                                providerBean.setName(carShop.getCar_shop_name());
                            } else {
                                continue;
                            }
                            if (carShop.getShop_desc() != null
                                    && !"".equals(carShop.getShop_desc())) {
                                providerBean.setDesc(carShop.getShop_desc());
                            } else {
                                continue;
                            }
                            if (carShop.getPhone() != null
                                    && !"".equals(carShop.getPhone())) {
                                providerBean.setMobile(carShop.getPhone());
                            } else {
                                continue;
                            }
                            //service attribute list
                            shopAttrs = new ArrayList();
                            // Only the first CarShopAttr group is read; each of its attribute
                            // infos becomes a one-entry map from attribute name to value. For
                            // example, two infos give two maps, in order.
                            if (carShop.getCar_shop_attr() != null
                                    && carShop.getCar_shop_attr().length > 0) {
                                CarShopAttr shopAttr = carShop.getCar_shop_attr()[0];
                                if (shopAttr.getCar_shop_attr_info() != null
                                        && shopAttr.getCar_shop_attr_info().length > 0) {
                                    for (int j = 0; j < shopAttr.getCar_shop_attr_info()
                                            .length; j++) {
                                        HashMap hashMap = new HashMap();
                                        hashMap.put(
                                                shopAttr.getCar_shop_attr_info()[j]
                                                        .getCar_shop_typeattr_name(),
                                                shopAttr.getCar_shop_attr_info()[j]
                                                        .getCar_shop_typearrt_value());
                                        shopAttrs.add(hashMap);
                                        // The same list object is set on each pass, so the bean
                                        // ends up holding every map; a shop without attributes
                                        // never gets other_info set.
                                        providerBean.setOther_info(shopAttrs);
                                    }
                                }
                            }

                            // Reached only after id, name, description and phone are all present.
                            beans.add(providerBean);
                        }
                    }
                }
            }
        } else {
            // A non-zero result from the list query is the only header-based failure; later
            // problems still report success.
            return failureResult;
        }
        
        return successResult;
    }
}
