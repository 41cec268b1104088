// Stand-in for the IBM MQTT client (com.ibm.mqtt.a_2); hands the protocol work on to Eclipse Paho.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class a_2 {
	private final String uri;
	private MqttClient client;
	private ab callback;

	a_2(String uri) {
		this.uri = uri;
	}

	/** Connects with the given client id, clean-session flag and keep-alive (seconds). */
	public void a(String clientId, boolean cleanSession, short keepAlive) throws MqttException {
		try {
			client = new MqttClient(uri, clientId, new MemoryPersistence());
			client.setCallback(new MqttCallback() {
				public void connectionLost(Throwable cause) {
					if (callback != null) {
						callback.b();
					}
				}

				public void messageArrived(String topic, MqttMessage message) {
					if (callback != null) {
						callback.a(message.getPayload());
					}
				}

				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			MqttConnectOptions options = new MqttConnectOptions();
			options.setCleanSession(cleanSession);
			options.setKeepAliveInterval(keepAlive);
			client.connect(options);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			release();
			throw new MqttException(e);
		}
	}

	private void release() {
		try {
			client.close();
		} catch (Exception e) {
			// already closed
		}
	}

	/** Registers the callback that receives messages and the loss of the connection. */
	public void a(ab callback) {
		this.callback = callback;
	}

	public boolean b() {
		return client != null && client.isConnected();
	}

	/** Subscribes to the topics with their QoS levels. */
	public void a(String[] topics, int[] qos) throws MqttException {
		try {
			client.subscribe(topics, qos);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	public void a(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	/** Disconnects and releases the client. */
	public void a() throws MqttPersistenceException {
		try {
			client.disconnect();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttPersistenceException(e);
		} finally {
			release();
		}
	}
}
