package com.draritra.core_automation_common.util;

import com.draritra.commons.networks.IPAddressV4;
import com.draritra.commons.networks.IPNetworkV4;

/**
 *
 * It has two elements
 * 
 * 		Router - The IPv4 address of the router
 * 
 * 		Network - The IPv4 network associated with the router, expressed in
 * 		terms of network/mask.
 */
public class RoutingEntry {
	private IPAddressV4 fRouter;
	private IPNetworkV4 fNetwork;

	/**
	 * Compared as text against the network's toString, so it matches only if that method renders
	 * this exact dotted network/mask form.
	 */
	private static final String DEFAULT_ROUTE = "0.0.0.0/0.0.0.0";

	/**
	 * Instantiate a new RoutingEntry.
	 *
	 * @param router the router for this routing entry, which is an IPv4 address.
	 * @param network the network associated with the router.
	 */
	public RoutingEntry(IPAddressV4 router, IPNetworkV4 network) {
		fRouter = router;
		fNetwork = network;
	}

	/**
	 * Returns the router value.
	 *
	 * @return the router.
	 */
	public IPAddressV4 getRouter() {
		return fRouter;
	}

	/**
	 * Returns the network value.
	 *
	 * @return the network value.
	 */
	public IPNetworkV4 getNetwork() {
		return fNetwork;
	}

	/**
	 * Returns the router and network as text.
	 */
	@Override
	public String toString() {
		// Throws NullPointerException if either the router or the network was passed as null.
		return  "Router: " + fRouter.getAddressAsString() + " Network: " + fNetwork.getNetworkAsString();
	}

	/**
	 * Determines if this route is the default route.
	 * @return true, if this is the default route; otherwise, false.
	 */
	public boolean isDefaultRoute() {
		// A default route written in any other form, such as prefix length, is not recognized
		// here.
		return DEFAULT_ROUTE.equals(fNetwork.toString());
	}
}
