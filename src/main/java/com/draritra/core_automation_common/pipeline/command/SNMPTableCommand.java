/*
 * Holds an SNMP OID and a column list as parameters for a table query, but refuses to run
 * directly.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;

public class SNMPTableCommand extends ACommand {
	protected SNMPTableCommand() {
		
	}
	
	public SNMPTableCommand(String oid, String columns) {
		fParameters.put("snmp_oid", oid);
		fParameters.put("snmp_table_fields", columns);
	}

	/**
	 * Always throws InvalidOperationException, so this command never yields raw output through
	 * this method.
	 */
	@Override
	public String executeRawCommand() throws AAutomationException {
		throw new InvalidOperationException("Illegal operation");
	}
}
