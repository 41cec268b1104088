/*
 * Stand-in back-end (part of EcarServer): the car shop services (CAR_queryCarShopList, CAR_queryCarShopDetail).
 */
package ecar.server;

public final class ShopServices {

	static void register() {
	}
}
