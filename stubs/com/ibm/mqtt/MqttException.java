// Stand-in for the IBM MQTT client's checked exception (com.ibm.mqtt.MqttException).
package com.ibm.mqtt;

public class MqttException extends Exception {
	private static final long serialVersionUID = 1L;

	public MqttException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
