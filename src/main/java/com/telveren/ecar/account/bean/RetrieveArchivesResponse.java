/*
 * Parses a response that may hold an "archives" section, in JSON or XML, into one ArchivesBean.
 * The bean is created only when that section is present.
 */
package com.telveren.ecar.account.bean;

import cn.melvono.util.JsonUtils;
import cn.melvono.util.XmlNodes;

import com.telveren.elive.http.bean.codec.ResponseParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class RetrieveArchivesResponse implements ResponseParsable,Serializable{

	/**
	 * 查询用户信息 Response
	 */
	private static final long serialVersionUID = 1L;
	
	private ArchivesBean archives;

	@Override
	public void fromResponseJson(JSONObject rootJO) throws JSONException {

			if (rootJO.has("archives")) {
				JSONObject uInfoJo = JsonUtils.getJSONObject(rootJO, "archives");
				// A bean already set through the setter or an earlier parse is filled again
				// instead of being replaced.
				if(archives==null){
					archives = new ArchivesBean();
				}
				if (uInfoJo != null) {
					archives.fromResponseJson(uInfoJo);
				}
			}
		
	}

	@Override
	public void fromResponseXml(Node rootElement) {

			Node[] uinfos = XmlNodes.getChildElements(rootElement, "archives");
			if (uinfos != null) {
				if(archives==null){
					archives = new ArchivesBean();
				}
				// Only the first matching "archives" element is read, and any later ones are
				// ignored.
				archives.fromResponseXml(uinfos[0]);
			}
		
	}

	public ArchivesBean getArchives() {
		return archives;
	}

	public void setArchives(ArchivesBean archives) {
		this.archives = archives;
	}

	
}
