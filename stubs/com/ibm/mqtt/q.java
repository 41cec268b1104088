// Stand-in for the IBM MQTT client's persistence type (com.ibm.mqtt.q); the app only passes null.
package com.ibm.mqtt;

public interface q {
}
