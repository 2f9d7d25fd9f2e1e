/*
 * Declares a parser for SNMP table output whose parse method always throws
 * InvalidOperationException, so it never returns a JSONObject.
 */
package com.draritra.core_automation_common.pipeline.parser;

import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.AParser;

import org.json.JSONObject;

public class SNMPTableParser extends AParser {
	@Override
	public JSONObject parse(String input) throws AAutomationException {
		throw new InvalidOperationException("Illegal operation: No implemention found for SNMPTableParser");
	}
}
