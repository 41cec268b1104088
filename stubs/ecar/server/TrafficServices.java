/*
 * Stand-in back-end (part of EcarServer): the violation services (TRAFFIC_bindCarInfoNew, TRAFFIC_queryCarInfoNew, TRAFFIC_queryViolationsCustomized).
 */
package ecar.server;

public final class TrafficServices {

	static void register() {
	}
}
