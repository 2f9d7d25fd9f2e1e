package com.draritra.core_automation_common.util;

import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;

import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides an interface for obtaining contextual information about the current MID Server Worker Thread. This can
 * only be invoked on a MID Worker Thread, which MUST be an instance of {@link MIDWorkerThread}.
 * 
 */
public class ExecutionContext {
	private static Logger fLogger = LoggerFactory.getLogger(ExecutionContext.class);
	
	/**
	 * Get the current {@link ExecutionContext}.
	 * 
	 * @return the current {@link ExecutionContext}
	 */
	public static ExecutionContext getCurrent() {
		// Only a MIDWorkerThread carries a context, so any other thread, including pool threads of
		// other types, is rejected here rather than given a fresh context.
		Thread t = Thread.currentThread();
		if (t instanceof MIDWorkerThread) {
			return ((MIDWorkerThread)t).getExecutionContext();
		}
		else {
			throw new UnsupportedOperationException("Execution Context can only be invoked on a MID Server Worker Thread");
		}
	}
	
	/**
	 * Shorthand to get the current {@link ExecutionContext} ID.
	 * 
	 * @return the current ID, or null if an {@link ExecutionContext} can't be obtained.
	 */
	public static String getCurrentId() {
		String curId = null;
		try {
			// Calling this off a worker thread is expected, so the exception is logged at debug
			// level and null is returned instead of propagating.
			curId = getCurrent().getId();
		}
		catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());
		}
		
		return curId;
	}

	/**
	 * Shorthand to get the current {@link ExecutionContext} sysparm_domain value.
	 * 
	 * @return the current sysparm_domain value, or null if an {@link ExecutionContext} can't be obtained.
	 */
	public static String getCurrentSysDomain() {
		String curSysDomain = null;
		try{
			curSysDomain = getCurrent().getSysDomain();
		}catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());
		}
		
		return curSysDomain;
	}

	/**
	 * The Execution ID is a unique identifier to distinguish the current {@link ExecutionContext}.
	 */
	private String fId;
	
	/**
	 * Get the unique id of this {@link ExecutionContext}.
	 * @return the Execution ID
	 */
	public String getId() {
		return fId;
	}
	
	/**
	 * Set the Execution ID.
	 * 
	 * @param id the Execution ID
	 */
	public void setId(String id) {
		fId = id;
	}
	/**
	 * The sysparm_domain value of this {@link ExecutionContext}.
	 */
	private String fSysDomain;
	
	/**
	 * Get the sysparm_domain value of this {@link ExecutionContext}.
	 * @return the sysparm_domain value
	 */
	public String getSysDomain() {
		return fSysDomain;
	}
	
	/**
	 * Set the current execution context sysparm_domain value.
	 * @param sysDomain sysparm_domain value
	 */
	public static void setCurrentSysDomain(String sysDomain) {
		try {
			// Off a worker thread this is a silent no-op apart from a debug log entry; the domain
			// is not stored anywhere.
			getCurrent().setSysDomain(sysDomain);
		} catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());			
		}		
	}	
	
	
	/**
	 * Set the sysparm_domain value of this {@link ExecutionContext}.
	 * 
	 * @param sysDomain sysparm_domain value
	 */
	public void setSysDomain(String sysDomain) {
		fSysDomain = sysDomain;
	}
		
	
	/**
	 * Shorthand to clear the sysparm_domain value of the current {@link ExecutionContext}.
	 */
	public static void clearCurrentSysDomain() {
		try {
			getCurrent().clearSysDomain();
		} catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());			
		}
	}
	
	/**
	 * Clears the sysparm_domain value of this {@link ExecutionContext}.
	 */
	public void clearSysDomain() {
		fSysDomain = null;
	}
		
	/**
	 * Key of the array holding the arbitrary JSON objects a probe can use to pass along debug information.
	 */
	public static final String DEBUG_INFO = "debug_info";
	/**
	 * Stays null until the first append and goes back to null when cleared, so readers of
	 * getDebugInfo must handle null.
	 */
	private JSONObject fDebugInfo;
	
	/**
	 * Helper to initialize debug info (zero length array).
	 */
	private void init() {
		try {
			// Shape is {"debug_info": []}; if construction fails the field stays null and the
			// append below will throw a NullPointerException.
			fDebugInfo = new JSONObject().put(DEBUG_INFO, new JSONArray());
		} catch (JSONException e) {
			fLogger.error("Can't construct debug info");
		}
	}
	
	/**
	 * Shorthand to get the current {@link ExecutionContext} debug info.
	 * 
	 * @return the current debug info, or null if an {@link ExecutionContext} can't be obtained
	 */
	public static JSONObject getCurrentDebugInfo() {
		JSONObject curDebug = null;
		try {
			curDebug = getCurrent().getDebugInfo();
		}
		catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());		
		}
		
		return curDebug;
	}

	/**
	 * Get the debug info of this {@link ExecutionContext}.
	 * 
	 * @return the debug info
	 */
	public JSONObject getDebugInfo() {
		// Returns the live object, so changes made by the caller show up in later appends and in
		// what other readers see.
		return fDebugInfo;
	}
	
	
	/**
	 * Shorthand to append to the current {@link ExecutionContext} debug info under the given target.
	 *
	 * @param target the target of the debug info
	 * @param debugInfo the raw object to append
	 */
	public static void appendCurrentDebugInfo(String target, JSONObject debugInfo) {
		try {
			getCurrent().appendDebugInfo(target, debugInfo);
		}
		catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());					
		}
	}
	
	/**
	 * Append the given debug info to this {@link ExecutionContext}.  The target is arbitrary.
	 * 
	 * @param target the target of the debug info
	 * @param debugInfo the raw object to append
	 */
	public void appendDebugInfo(String target, JSONObject debugInfo) {
		// Lazy creation means a context that never receives debug info never allocates the JSON
		// structure.
		if (fDebugInfo == null) {
			init();
		}
	
		try {
			JSONArray debugInfoArray = fDebugInfo.getJSONArray(DEBUG_INFO);
			// Each entry is a one-key object, for example {"probe": {...}}, so repeated targets
			// are kept as separate entries, not merged.
			JSONObject entry = new JSONObject().put(target == null ? "No target" : target, debugInfo);
			debugInfoArray.put(entry);
		}
		catch (JSONException e) {
			// A null debugInfo would make this error message itself throw a NullPointerException.
			fLogger.error(MessageFormat.format("Can't append debug info: {0}, {1}", target, debugInfo.toString()));
		}
	}
	
	/**
	 * Shorthand to clear the debug info of the current {@link ExecutionContext}.
	 */
	public static void clearCurrentDebugInfo() {
		try {
			getCurrent().clearDebugInfo();
		}
		catch (UnsupportedOperationException e) {
			fLogger.debug(e.getMessage());		
		}
	}
	
	/**
	 * Clear the debug info from this {@link ExecutionContext}.
	 */
	public void clearDebugInfo() {
		// Nulling rather than emptying means the next append starts a new array via init.
		fDebugInfo = null;
	}
}
