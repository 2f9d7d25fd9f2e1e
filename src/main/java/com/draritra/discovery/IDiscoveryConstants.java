package com.draritra.discovery;

/**
 * Constants shared by discovery classes.
 */
public interface IDiscoveryConstants {
}
