package com.draritra.commons.networks;

/**
 * An IPv4 address, built from its dotted text form.
 */
public class IPAddressV4 {
    private final int fAddress;

    /**
     * @param address four decimal octets from 0 to 255 separated by dots, e.g. "10.0.0.1"
     * @throws IllegalArgumentException for any other text
     */
    public IPAddressV4(String address) {
        // Four groups of 1 to 3 digits, so parseInt cannot fail; values from 256 to 999 still pass
        // and are rejected below.
        if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            throw new IllegalArgumentException("Not an IPv4 address: " + address);
        }
        int value = 0;
        for (String octet : address.split("\\.")) {
            int part = Integer.parseInt(octet);
            if (part > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + address);
            }
            value = (value << 8) | part;
        }
        fAddress = value;
    }

    public String getAddressAsString() {
        // The top octet uses >>> because addresses from 128.x up are negative ints, and >> would
        // print a negative first part.
        return (fAddress >>> 24) + "." + ((fAddress >> 16) & 0xff) + "." + ((fAddress >> 8) & 0xff) + "." + (fAddress & 0xff);
    }
}
