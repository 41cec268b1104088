// Stand-in for the IBM MQTT client's persistence exception (com.ibm.mqtt.MqttPersistenceException).
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
	private static final long serialVersionUID = 1L;

	public MqttPersistenceException(Throwable cause) {
		super(cause);
	}
}
