// Stand-in for the IBM MQTT client factory (com.ibm.mqtt.j): builds a client for "tcp://host@port".
package com.ibm.mqtt;

public class j {
	public static a_2 a(String connection, q persistence) throws MqttException {
		String s = connection.startsWith("tcp://") ? connection.substring(6) : connection;
		int at = s.lastIndexOf('@');
		if (at < 0) {
			throw new MqttException(new IllegalArgumentException("bad connection: " + connection));
		}
		return new a_2("tcp://" + s.substring(0, at) + ":" + s.substring(at + 1));
	}
}
