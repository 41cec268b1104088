/*
 * Keeps one SessionBean serialized in a shared preference store, returning an unsaved default when
 * none can be read; saveSession is the only method here that writes it back.
 * mergeSoftVerAndCacheVar folds a freshly received parameter response into the copy cached in the
 * bean, the two lookups scan that cached list by type and name, and fillReqCommon copies user
 * identifiers from a login response into a request common block.
 */
package com.telveren.elive.common;

import android.content.Context;
import android.util.Log;

import cn.melvono.prefs.PreferenceStore;
import cn.melvono.property.PropertyAccessor;

import com.telveren.ecar.account.bean.S_LoginResponse;
import com.telveren.elive.http.bean.SoftVerAndCacheVarRespc;
import com.telveren.elive.http.bean.VarCont;
import com.telveren.elive.http.bean.VarInfo;
import com.telveren.elive.http.bean.helper.SpReqCommon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SessionStore {

	/** Session 信息对象的存储键 */
	private static final String _SESSION_STORE_NAME = "_SESSION_STORE_NAME";
	/** 应用的上下文 */
	private static Context appContext = null;
	// maintain Session information by the Object serialization
	private static PreferenceStore sessionStore = null;

	/** 得到存储SessionBean的对象 */
	private static PreferenceStore getSessionStore(Context c) {
		// Built once and shared by all callers, so only the first call's Context reaches the
		// PreferenceStore constructor.
		if (sessionStore == null) {
			sessionStore = new PreferenceStore(c);
			sessionStore.resetPrefsMode();
			sessionStore.setPrefsName("ser_obj");
		}
		return sessionStore;
	}
	/** 初始化应用全局的 Context */
	private static void initAppContext(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}
	/**
	 * 当前用户对应的Session
	 * @param context 上下文
	 * @return Session数据对象
	 */
	public static SessionBean getSession(Context context) {
		initAppContext(context);

		SessionBean sessionBean = null;
		PreferenceStore sessionStore = getSessionStore(context);

		Object sessionObj = null;
		// A read failure is logged and treated like an empty store, so a corrupt entry yields a
		// default session instead of an exception.
		try {
			sessionObj = sessionStore.getObject(_SESSION_STORE_NAME);
		} catch (Exception e) {
			Log.e("base", "read data error");
		}
		// The default is not saved, so until saveSession runs, every call builds a new bean and
		// calls DeviceInfo.getSimSubscriberId again.
		if (sessionObj == null) {
			sessionBean = new SessionBean();
			// 软件版本号、手机唯一设备号
			sessionBean.setReqCommon(new SpReqCommon());
			sessionBean.getReqCommon().setP_id(DeviceInfo.getSimSubscriberId(context));
			sessionBean.getReqCommon().setU_id("0");
			sessionBean.getReqCommon().setS_ver(PropertyAccessor.getProperty("s_ver"));
			Log.e("base", "sessionBean=null! now init");
		} else {
			sessionBean = (SessionBean) sessionObj;
		}
		return sessionBean;
	}

	/** 保存当前http session 数据对象 */
	public static void saveSession(Context context, SessionBean sessionBean) {
		initAppContext(context);
		PreferenceStore sessionStore = getSessionStore(context);
		sessionStore.putObject(_SESSION_STORE_NAME, sessionBean);
	}

	/**
	 * 更新系统参数信息
	 * Merge the systemParams
	 * 
	 * @param src 更新来源
	 * @param sb Session数据对象
	 * @return 若 Session 中已缓存系统参数，则返回合并后的缓存对象；否则返回参数值
	 */
	public static SoftVerAndCacheVarRespc mergeSoftVerAndCacheVar(SoftVerAndCacheVarRespc src, SessionBean sb) {
		// With no cached response, src is returned as is; otherwise the cached object is changed
		// in place and returned, so sb is modified and src must not be null.
		SoftVerAndCacheVarRespc result = src;

		if (sb.getSoftVerAndCacheVar() != null) {
			result = sb.getSoftVerAndCacheVar();
			// Software content is replaced only when the new one carries update info.
			if (src.getSoftware_cont() != null && src.getSoftware_cont().getUpdate_info() != null) {
				result.setSoftware_cont(src.getSoftware_cont());
			}

			VarCont validVarCont = src.getVar_cont();
			if (validVarCont != null && validVarCont.getVar_info() != null) {
				VarCont varCont = result.getVar_cont();
				if (varCont == null || varCont.getVar_info() == null) {
					result.setVar_cont(src.getVar_cont());
				} else {
					VarInfo[] frontVarInfo = src.getVar_cont().getVar_info();
					VarInfo[] curVarInfo = result.getVar_cont().getVar_info();

					// Merged by var_name: cached entries go in first and new ones overwrite any of
					// the same name. Example: cached a=1,b=2 plus new b=3,c=4 gives a=1,b=3,c=4.
					// Order follows HashMap iteration, and a null element in either array throws.
					Map<String, VarInfo> addInfo = new HashMap<String, VarInfo>();
					VarInfo temp = null;
					for (int i = 0; i < curVarInfo.length; i++) {
						temp = curVarInfo[i];
						addInfo.put(temp.getVar_name(), temp);
					}
					for (int i = 0; i < frontVarInfo.length; i++) {
						temp = frontVarInfo[i];
						addInfo.put(temp.getVar_name(), temp);
					}
					int addSize = addInfo.size();
					VarInfo[] varInfos = new VarInfo[addSize];
					Iterator<Map.Entry<String, VarInfo>> entryIt = addInfo.entrySet().iterator();
					int loopI = 0;
					while (entryIt.hasNext()) {
						Map.Entry<String, VarInfo> entry = entryIt.next();
						varInfos[loopI] = entry.getValue();
						loopI++;
					}

					VarCont resultVarInfo = new VarCont();
					resultVarInfo.setVar_info(varInfos);

					result.setVar_cont(resultVarInfo);
				}
			}
		}

		return result;
	}

	/** 类型一对应的系统参数值 */
	public static String getTypeOneVarValue(SessionBean sb, String varName) {
		// Returns null if any level from sb to the var_info array is missing or nothing matches;
		// otherwise the value of the first entry with var_type 1 and an equal name. var_type is
		// unboxed for each entry scanned, so it must be non-null.
		String varValue = null;
		if (sb == null) {
			return null;
		}

		SoftVerAndCacheVarRespc scvar = sb.getSoftVerAndCacheVar();
		if (scvar == null) {
			return null;
		}

		VarCont var_cont = scvar.getVar_cont();
		if (var_cont == null) {
			return null;
		}
		VarInfo[] varInfo = var_cont.getVar_info();
		if (varInfo == null) {
			return null;
		}
		VarInfo curVarInfo = null;
		for (int i = 0; i < varInfo.length; i++) {
			curVarInfo = varInfo[i];
			if (curVarInfo.getVar_type().intValue() == 1 && curVarInfo.getVar_name().equals(varName)) {
				varValue = curVarInfo.getVar_value();
				break;
			}
		}

		return varValue;
	}

	/** 类型二系统参数 */
	public static String getTypeTwoVarValue(SessionBean sb, String varName) {
		// Same scan as getTypeOneVarValue, matching var_type 2.
		String varValue = null;
		if (sb == null) {
			return null;
		}

		SoftVerAndCacheVarRespc scvar = sb.getSoftVerAndCacheVar();
		if (scvar == null) {
			return null;
		}

		VarCont var_cont = scvar.getVar_cont();
		if (var_cont == null) {
			return null;
		}
		VarInfo[] varInfo = var_cont.getVar_info();
		if (varInfo == null) {
			return null;
		}

		VarInfo curVarInfo = null;
		for (int i = 0; i < varInfo.length; i++) {
			curVarInfo = varInfo[i];
			if (curVarInfo.getVar_type().intValue() == 2 && curVarInfo.getVar_name().equals(varName)) {
				varValue = curVarInfo.getVar_value();
				break;
			}
		}

		return varValue;
	}
	/**
	 * 重新设置S_LoginResponse的参数
	 */
	public static void fillReqCommon(SpReqCommon reqCommon,S_LoginResponse loginResp) {
		// Without a login or user info, reqCommon is left as it was; otherwise all four fields are
		// overwritten, with null ids set as null.
		if(loginResp !=null &&loginResp.getU_info()!=null) {
			reqCommon.setU_id(loginResp.getU_info().getU_id()!=null?loginResp.getU_info().getU_id().toString():null);
			reqCommon.setP_id(loginResp.getU_info().getP_id()!=null?loginResp.getU_info().getP_id().toString():null);
			reqCommon.setS_ver(loginResp.getU_info().getS_ver()!=null?loginResp.getU_info().getS_ver():null);
			reqCommon.setF_code(loginResp.getU_info().getU_feature());
		}
	}
}
