package com.telveren.elive.util;

import android.app.Activity;

import com.telveren.ecar.dao.CarInfoRepository;
import com.telveren.ecar.dao.ViolationRepository;
import com.telveren.ecar.zhejiang2hangzhou.R;
import com.telveren.elive.http.HttpServiceFactory;
import com.telveren.elive.http.bean.AdditionalData;
import com.telveren.elive.http.bean.BindCarInfoReqNew;
import com.telveren.elive.http.bean.BindCarInfoRespNew;
import com.telveren.elive.http.bean.ResponseHeader;
import com.telveren.elive.http.bean.ResponseInfo;
import com.telveren.elive.http.bean.StateBean;

import java.util.Map;

/**
 * Background delete request for one row. Outcomes go out through owner.broadcastState.
 */
final class BindCarThread extends Thread {
	final CarNoAdapter owner;
	private final int position;
	
	BindCarThread(CarNoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void run() {
		// Kept in this thread, so that the request and the cache key use the same car even while
		// another delete runs.
		final Map row = (Map) owner.pngList.get(position);
		String cityChar = (String) row.get("city_char");
		String carNumber = (String) row.get("car_number");
		String province = (String) row.get("province");
		
		// A null or empty car number sends DATA_NULL (14) and makes no request.
		if (carNumber == null || carNumber.equals("")) {
    		owner.broadcastState(StateBean.DATA_NULL);
    		return;
    	}
		
		BindCarInfoReqNew req = new BindCarInfoReqNew();
		BindCarInfoRespNew resp = new BindCarInfoRespNew();
		
		req.setCar_number(carNumber);
		req.setCity_char(cityChar);
		req.setProvince(province);
		req.setAdditional_data((AdditionalData[]) owner.additionalDataList.get(position));
		
		//1是删除车辆
		req.setBind_op(1);

		ResponseHeader result = null;
		try {
			result = HttpServiceFactory.createService(owner.context).requestService("TRAFFIC_bindCarInfoNew", req, resp, owner.sessionBean.getReqCommon());
		}catch (Exception e) {
			owner.resultDetail = owner.context.getString(R.string.network_error);
			owner.broadcastState(StateBean.FAIL_DEL);
			return;
		}

		ResponseInfo[] resp_info = result.getResp_info();
		if (resp_info == null || resp_info.length == 0) {
			return;
		}

		BindCarInfoRespNew respNew = (BindCarInfoRespNew) resp_info[0]
				.getContent();
		if (respNew != null) {
			// result_id 1 is a refusal sent with its detail, and 0 is success. Any other id sends
			// nothing.
			if (respNew.getResult_id() == 1) {
				owner.resultDetail = respNew.getResult_detail();
				owner.broadcastState(StateBean.FAIL_DEL);
			} else if (respNew.getResult_id() == 0) {
				//删除界面上数据
				// The rows go on the UI thread, which the list reads them on, and by where the car
				// stands now, since an earlier delete may have moved it.
				((Activity) owner.context).runOnUiThread(new Runnable() {
					public void run() {
						int at = owner.pngList.indexOf(row);
						owner.dataList.remove(at);
						// pngList and additionalDataList lose the same row as dataList, so the lists
						// keep matching positions.
						owner.pngList.remove(at);
						owner.additionalDataList.remove(at);
						owner.notifyDataSetChanged();
					}
				});
            	
            	// One delete at a time opens the cache: its tables are made on first use, and two
            	// threads making them at once would fail.
            	synchronized (BindCarThread.class) {
            		CarInfoRepository car = new CarInfoRepository();
            		ViolationRepository vio = new ViolationRepository(); 
            		StringBuffer buffer = new StringBuffer();
            		buffer.append(province);
            		buffer.append(cityChar);
            		buffer.append(carNumber);
            		// The key is province, city char and car number joined together: "A", "B" and
            		// "123" give "AB123".
            		String cacheKey = buffer.toString();
            		car.deleteCar(cacheKey);
            		vio.deleteVioInfo(cacheKey);
            	
            		car.clearAll();
            		vio.clearAll();
            	}
            	
            	// SUC_DEL is sent before DATA_CHANGE.
            	owner.broadcastState(StateBean.SUC_DEL);
            	//修改显示用的list集合
            	owner.broadcastState(StateBean.DATA_CHANGE);
            }
        }
        return;
    }
}
