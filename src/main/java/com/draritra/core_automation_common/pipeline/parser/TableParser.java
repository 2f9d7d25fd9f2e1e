/*
 * Holds a delimiter and a header flag as string parameters for a delimited text table.
 * getUseHeader turns the stored text back into a boolean. parse throws InvalidOperationException,
 * so this class produces no JSON itself.
 */
package com.draritra.core_automation_common.pipeline.parser;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.AParser;

import org.json.JSONObject;

/**
 * Holds the delimiter and header settings for a text table which is
 * delimited by some string.
 *
 */
public class TableParser extends AParser {
	public TableParser() {

	}
	
	public TableParser(String delimiter, boolean use_header) {
		fParameters.put("delimiter", delimiter);
		// String.valueOf stores the flag as "true" or "false", which getUseHeader converts back to
		// a boolean.
		fParameters.put("use_header", String.valueOf(use_header));
	}
	
	public String getDelimiter() {
		return fParameters.get("delimiter");
	}
	
	public boolean getUseHeader() {
		return StringUtil.toBoolean(fParameters.get("use_header"));
	}
	
	@Override
	public JSONObject parse(String input) throws AAutomationException {
		throw new InvalidOperationException("Illegal operation");
	}
	
}
