package com.draritra.automation_common.mid.toolkit.api;

/**
 * Operating system family of a command's target; the agent's command classes set it.
 */
public enum OSType {
}
