/*
 * Packages the settings for calling a named SAP function over JCo as string entries in the
 * inherited parameter map, under the key constants declared here, and exposes each entry through a
 * getter. Connection settings, function name and operation are always written, while optional
 * tuning values and JSON payloads are written only when supplied, so the getters return null for
 * omitted ones. Filter optimization and raw execution are refused by throwing
 * InvalidOperationException.
 */
package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

public class SAPJCoCommand extends ACommand {
	/**
	 * JCO_ASHOST
	 */
	public static final String JCO_ASHOST = "JCO_ASHOST";

	/**
	 * JCO_SYSNR
	 */
	public static final String JCO_SYSNR = "JCO_SYSNR";

	/**
	 * JCO_CLIENT
	 */
	public static final String JCO_CLIENT = "JCO_CLIENT";

	/**
	 * JCO_LANG
	 */
	public static final String JCO_LANG = "JCO_LANG";
	
	/**
	 * JCO_POOL_CAPACITY
	 */
	public static final String JCO_POOL_CAPACITY = "JCO_POOL_CAPACITY";

	/**
	 * JCO_PEAK_LIMIT
	 */
	public static final String JCO_PEAK_LIMIT = "JCO_PEAK_LIMIT";

	/**
	 * ADDITIONAL JCO_CONNECTION_PARAMS
	 */
	public static final String JCO_ADDITIONAL_CONNECTION_PARAMS = "JCO_ADDITIONAL_CONNECTION_PARAMS";

	/**
	 * SAP TARGET FUNCTION NAME
	 */
	public static final String SAP_TARGET_FUNCTION_NAME = "SAP_TARGET_SAP_FUNCTION_NAME";
	
	/**
	 * SAP FUNCTION INPUT PARAMS
	 */
	public static final String SAP_TARGET_FUNCTION_INPUT_PARAMS = "SAP_TARGET_FUNCTION_INPUT_PARAMS";
	
	/**
	 * operation type
	 */
	private static final String OPERATION = "operation";
	protected SAPJCoCommand() {

	}

	public SAPJCoCommand(String jcoASHost, String jcoSysnr,
						 String jcoClient, String jcoLanguage,String poolCapacity,String jcoPeakLimit,String jcoConnectionParamsJSON
						,String sapTargetFunctionName,String inputParamsJSON, String operation) {

		// set parameters
		fParameters.put(JCO_ASHOST, jcoASHost);
		// The server, system number, client, function name and operation are put even when null,
		// unlike the optional entries below.
		fParameters.put(JCO_SYSNR, jcoSysnr);
		fParameters.put(JCO_CLIENT, jcoClient);
		fParameters.put(SAP_TARGET_FUNCTION_NAME, sapTargetFunctionName);
		// Stored under a private key, so outside code reads it only through getOperation.
		fParameters.put(OPERATION, operation);
		// Pool capacity, peak limit, extra connection parameters and language are written only
		// when StringUtil.notNil accepts them, so an omitted value leaves no key and its getter
		// returns null.
		if (StringUtil.notNil(poolCapacity)) {
			fParameters.put(JCO_POOL_CAPACITY, poolCapacity);
		}
		if (StringUtil.notNil(jcoPeakLimit)) {
			fParameters.put(JCO_PEAK_LIMIT, jcoPeakLimit);
		}
		if (StringUtil.notNil(jcoConnectionParamsJSON)) {
			fParameters.put(JCO_ADDITIONAL_CONNECTION_PARAMS, jcoConnectionParamsJSON);
		}
		if (StringUtil.notNil(jcoLanguage)) {
			fParameters.put(JCO_LANG, jcoLanguage);
		}
		// The input JSON is tested only against null, so an empty string is still stored, whereas
		// the tuning values above are filtered by notNil.
		if (inputParamsJSON != null) {
			fParameters.put(SAP_TARGET_FUNCTION_INPUT_PARAMS, inputParamsJSON);
		}

	}

	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {

		throw new InvalidOperationException("Illegal operation");

	}

	@Override
	public String executeRawCommand() throws AAutomationException {

		throw new InvalidOperationException("Illegal operation");

	}

	public String getJCoASHost() {
		return fParameters.get(JCO_ASHOST);
	}

	public String getJCoSysNr() {
		return fParameters.get(JCO_SYSNR);
	}

	public String getJCoClient() {
		return fParameters.get(JCO_CLIENT);
	}

	public String getJCoLang() {
		return fParameters.get(JCO_LANG);
	}

	public String getSAPTargetFunctionName() {
		return fParameters.get(SAP_TARGET_FUNCTION_NAME);
	}
	public String getInputParamsJSON() {
		return fParameters.get(SAP_TARGET_FUNCTION_INPUT_PARAMS);
	}
	/**
	 * Returns the JSON text as stored; no parsing happens here.
	 */
	public String getAdditionalConnectionParamsJSON() {
		return fParameters.get(JCO_ADDITIONAL_CONNECTION_PARAMS);
	}
	public String getJCoPoolCapacity() {
		return fParameters.get(JCO_POOL_CAPACITY);
	}
	public String getJCoPeakLimit() {
		return fParameters.get(JCO_PEAK_LIMIT);
	}
	public String getOperation() {
		return fParameters.get(OPERATION);
	}
}
