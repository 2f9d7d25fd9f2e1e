package com.draritra.commons.networks;

/**
 * An IPv4 network: its address and its mask.
 */
public class IPNetworkV4 {
    private final IPAddressV4 fNetwork;
    private final IPAddressV4 fMask;

    public IPNetworkV4(IPAddressV4 network, IPAddressV4 mask) {
        fNetwork = network;
        fMask = mask;
    }

    /**
     * The dotted "network/mask" form, e.g. "10.0.0.0/255.0.0.0".
     */
    public String getNetworkAsString() {
        return fNetwork.getAddressAsString() + "/" + fMask.getAddressAsString();
    }

    @Override
    public String toString() {
        return getNetworkAsString();
    }
}
