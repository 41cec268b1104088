/*
 * Wraps an ArchivesBean and flattens its profile fields into a JSON or XML request fragment for
 * updating a user's archive. Both serializers emit the same eleven keys in the same order through
 * the shared request writer. The archives bean must therefore be set before either one is called.
 */
package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class UpdateArchivesRequest implements RequestSerializable,Serializable{

	/**
	 * 修改用户信息 Request
	 */
	private static final long serialVersionUID = 1L;

	private ArchivesBean archives;//用户档案

	public ArchivesBean getArchives() {
		return archives;
	}
	public void setArchives(ArchivesBean archives) {
		this.archives = archives;
	}
	@Override
	public String toRequestJson() {
		StringBuffer builder = new StringBuffer();
		// Requires a non-null archives bean. With none set, this first getter call throws a
		// NullPointerException.
		RequestWriter.appendJson(builder, "userId", archives.getUserId());
		RequestWriter.appendJson(builder, "account", archives.getAccount());
		RequestWriter.appendJson(builder, "nickName", archives.getNickName());
		RequestWriter.appendJson(builder, "registerTime", archives.getRegisterTime());
		RequestWriter.appendJson(builder, "mobile", archives.getMobile());
		RequestWriter.appendJson(builder, "email", archives.getEmail());
		RequestWriter.appendJson(builder, "gender", archives.getGender());
		RequestWriter.appendJson(builder, "realName", archives.getRealName());
		RequestWriter.appendJson(builder, "birthday", archives.getBirthday());
		// The address value is sent under the key "birthplace" in both formats, so the wire key
		// differs from the bean's property name.
		RequestWriter.appendJson(builder, "birthplace", archives.getAddress());
		RequestWriter.appendJson(builder, "option", archives.getOption());
		return builder.toString();
	}
	@Override
	public String toRequestXml() {
		StringBuffer builder = new StringBuffer();
		// Uses the same keys and order as the JSON method. Changing one list without the other
		// makes the two formats disagree.
		RequestWriter.appendXml(builder, "userId", archives.getUserId());
		RequestWriter.appendXml(builder, "account", archives.getAccount());
		RequestWriter.appendXml(builder, "nickName", archives.getNickName());
		RequestWriter.appendXml(builder, "registerTime", archives.getRegisterTime());
		RequestWriter.appendXml(builder, "mobile", archives.getMobile());
		RequestWriter.appendXml(builder, "email", archives.getEmail());
		RequestWriter.appendXml(builder, "gender", archives.getGender());
		RequestWriter.appendXml(builder, "realName", archives.getRealName());
		RequestWriter.appendXml(builder, "birthday", archives.getBirthday());
		RequestWriter.appendXml(builder, "birthplace", archives.getAddress());
		RequestWriter.appendXml(builder, "option", archives.getOption());
		return builder.toString();
	}

}
