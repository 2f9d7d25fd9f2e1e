/*
 * Loads a retry policy, as RetryInfo, by its sys ID.
 */
package com.draritra.core_automation_common.connections;

public interface IRetryInfoProvider {
    RetryInfo getRetryPolicyByID(String sysId);
}
