// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glideapp.ecc;

public interface IECC {
}
