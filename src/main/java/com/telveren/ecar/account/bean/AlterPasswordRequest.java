package com.telveren.ecar.account.bean;

import com.telveren.elive.http.bean.codec.RequestSerializable;
import com.telveren.elive.http.bean.codec.RequestWriter;

import java.io.Serializable;

/**
 * Modify password request body bean.
 */
public class AlterPasswordRequest implements RequestSerializable, Serializable{
    
    /**
     * Fixed at 1; change it only when a field change must stop older serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * All three fields start null, and userId is a boxed Long, until the setters run.
     */
    private Long userId;
    private String oldPassword;
    private String newPassword;
    
    /**
     * Gets the new password.
     * <p>
     * <b>Property: newPassword String </b> 
     * 
     * @return the newPassword
     */
    public String getNewPassword() {
        return newPassword;
    }
    /**
     * Gets the old password.
     * <p>
     * <b>Property: oldPassword String </b> 
     * 
     * @return the oldPassword
     */
    public String getOldPassword() {
        return oldPassword;
    }
    /**
     * Gets the user id.
     * <p>
     * <b>Property: userId Long </b> 
     * 
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }
    /**
     * Sets the new password.
     * <p>
     * <b>Property: newPassword String </b> 
     * 
     * @param newPassword the newPassword to set
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
    /**
     * Sets the old password.
     * <p>
     * <b>Property: oldPassword String </b> 
     * 
     * @param oldPassword the oldPassword to set
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
    /**
     * Sets the user id.
     * <p>
     * <b>Property: userId Long </b> 
     * 
     * @param userId the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.RequestSerializable#toRequestJson()
     */
    @Override
    public String toRequestJson() {
        // Keys go out in this order: userId, oldPassword, newPassword. Keep toRequestXml writing
        // the same three keys.
        StringBuffer buffer = new StringBuffer();
        RequestWriter.appendJson(buffer, "userId", this.userId);
        RequestWriter.appendJson(buffer, "oldPassword", this.oldPassword);
        RequestWriter.appendJson(buffer, "newPassword", this.newPassword);
        return buffer.toString();
    }
    
    /* (non-Javadoc)
     * @see com.telveren.elive.http.bean.codec.RequestSerializable#toRequestXml()
     */
    @Override
    public String toRequestXml() {
        // Mirrors toRequestJson key for key; a field added to one method has to be added to the
        // other.
        StringBuffer buffer = new StringBuffer();
        RequestWriter.appendXml(buffer, "userId", this.userId);
        RequestWriter.appendXml(buffer, "oldPassword", this.oldPassword);
        RequestWriter.appendXml(buffer, "newPassword", this.newPassword);
        return buffer.toString();
    }
}
