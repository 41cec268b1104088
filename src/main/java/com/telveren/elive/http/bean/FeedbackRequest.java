/*
 * Builds the body of a feedback submission from a title, content, type, contact and software
 * version, and renders it as JSON or XML. It is request-only, with no parsing method: instances
 * are filled through the setters before one of the two writers is called.
 */
package com.telveren.elive.http.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

public class FeedbackRequest implements RequestSerializable, Serializable {

    private static final long serialVersionUID = 1L;
    private String question_title;// (string)反馈主题（可选）
    private String question_content;// (string)反馈内容
    /**
     * Boxed Long, so a type that was never set stays null rather than zero.
     */
    private Long question_type;// (long)反馈类型
    private String contact;// (string)联系方式（可选）
    private String version;

    public String getContact() {
        return contact;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public Long getQuestion_type() {
        return question_type;
    }
    
    public String getVersion() {
        return version;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public void setQuestion_type(Long question_type) {
        this.question_type = question_type;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toRequestJson() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendJson(sb, "question_title", question_title);
        RequestWriter.appendJson(sb, "question_content", question_content);
        RequestWriter.appendJson(sb, "question_type", question_type);
        // The wire keys differ from the field names here: contact goes out as contact_way and
        // version as software_ver, so renaming either key changes what the server receives.
        RequestWriter.appendJson(sb, "contact_way", contact);
        RequestWriter.appendJson(sb, "software_ver", version);
        return sb.toString();
    }

    /**
     * Uses the same five keys in the same order as toRequestJson, including the contact_way and
     * software_ver renames.
     */
    @Override
    public String toRequestXml() {
        StringBuffer sb = new StringBuffer();
        RequestWriter.appendXml(sb, "question_title", question_title);
        RequestWriter.appendXml(sb, "question_content", question_content);
        RequestWriter.appendXml(sb, "question_type", question_type);
        RequestWriter.appendXml(sb, "contact_way", contact);
        RequestWriter.appendXml(sb, "software_ver", version);
        return sb.toString();
    }
}
