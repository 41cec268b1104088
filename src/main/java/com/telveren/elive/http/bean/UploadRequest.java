/*
 * Request body of five string fields (topic id and name, user id, image, description) written out
 * as JSON or XML request text through RequestWriter. It only serializes and has no response
 * parsing.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class UploadRequest implements RequestSerializable, Serializable {
	private static final long serialVersionUID = 1L;

    // 话题id
    private String subjectId;
    // 话题名称
    private String subjectContent;
    // 用户id
    private String userid;
    // 上传图片
    private String pubImg;
    // 描述
    private String describe;
    
    
    public String getDescribe() {
		return describe;
	}

	/**
	 * The image is held as a String, so image data must already be in text form before it is set.
	 */
	public String getPubImg() {
		return pubImg;
	}

	public String getSubjectContent() {
		return subjectContent;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getUserid() {
		return userid;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setPubImg(String pubImg) {
		this.pubImg = pubImg;
	}

	public void setSubjectContent(String subjectContent) {
		this.subjectContent = subjectContent;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toRequestJson() {
		// The keys are string literals, so renaming a field leaves the key sent in the request
		// unchanged. The XML writer uses the same keys in the same order.
		StringBuffer s = new StringBuffer();
		RequestWriter.appendJson(s, "subjectId", subjectId);
		RequestWriter.appendJson(s, "subjectContent", subjectContent);
		RequestWriter.appendJson(s, "userid", userid);
		RequestWriter.appendJson(s, "pubImg", pubImg);
		RequestWriter.appendJson(s, "describe", describe);
		return s.toString();
	}

	@Override
	public String toRequestXml() {
		StringBuffer s = new StringBuffer();
		RequestWriter.appendXml(s, "subjectId", subjectId);
		RequestWriter.appendXml(s, "subjectContent", subjectContent);
		RequestWriter.appendXml(s, "userid", userid);
		RequestWriter.appendXml(s, "pubImg", pubImg);
		RequestWriter.appendXml(s, "describe", describe);
		return s.toString();
	}

}
