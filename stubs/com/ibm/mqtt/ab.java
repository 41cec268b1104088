// Stand-in for the IBM MQTT client's callback interface (com.ibm.mqtt.ab).
package com.ibm.mqtt;

public interface ab {
	/** A message arrived on a subscribed topic (the topic is not passed). */
	void a(byte[] payload);

	/** The connection to the broker was lost. */
	void b();
}
