/*
 * Lists the SNMPv3 authentication and privacy protocols, each constant holding the lowercase
 * string that toString returns. PrivProtocol.fromString turns a stored string back into its
 * constant, ignoring case.
 */
package com.draritra.core_automation_common.credentials;

public class SnmpV3SecurityProtocol {
    public enum AuthProtocol {
        MD5("md5"), SHA("sha");
		private String stringVal;
		AuthProtocol(String val) {
		    stringVal = val;
		}
		public String toString() {
		    return stringVal;
		}
    }

    public enum PrivProtocol {
        DES("des"), TRIPLE_DES("3des"),
        AES_128("aes128"),
        AES_192("aes192"), AES_192_EXT("aes192ext"),
        AES_256("aes256"), AES_256_EXT("aes256ext"),
        AES_192_EXTENDED("aes192extended"), AES_256_EXTENDED("aes256extended");
		private String stringVal;
		PrivProtocol(String val) {
		    stringVal = val;
		}
		public String toString() {
		    return stringVal;
		}
		
		// Accepts both the protocol string and the constant name (underscores ignored)
		public static PrivProtocol fromString(String privProtocol) {
		    if(privProtocol != null) {
			String privProtoNoBar = privProtocol.replace("_", "");
			if(privProtoNoBar != null) {
			    for (PrivProtocol pp : PrivProtocol.values()) {
				if (privProtoNoBar.equalsIgnoreCase(pp.stringVal))
				    return pp;
			    }
			}
			// TRIPLE_DES is the one constant whose name without underscores, "TRIPLEDES", differs
			// from its string "3des", so its name is matched here.
			if(privProtocol.equalsIgnoreCase(PrivProtocol.TRIPLE_DES.name())) {
			    return PrivProtocol.TRIPLE_DES;
			}
		    }
		    // Unknown or null input yields null.
		    return null;
		}
    }
}
