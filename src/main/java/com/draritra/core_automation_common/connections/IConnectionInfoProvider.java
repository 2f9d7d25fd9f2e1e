/*
 * Looks up connection records by alias name or sys ID, either one record or a list, optionally
 * scoped to a job domain. setCheckACL turns ACL checking on or off.
 */
package com.draritra.core_automation_common.connections;

import java.util.List;

public interface IConnectionInfoProvider {
    IConnectionInfo getConnectionInfo(String connectionAliasNameSysID);
    List<IConnectionInfo> getConnectionInfoList(String connectionAliasNameSysID);
    IConnectionInfo getConnectionInfo(String connectionAliasNameSysID, String jobDomain);
    List<IConnectionInfo> getConnectionInfoList(String connectionAliasNameSysID, String jobDomain);
    void setCheckACL(boolean checkACL);
}
