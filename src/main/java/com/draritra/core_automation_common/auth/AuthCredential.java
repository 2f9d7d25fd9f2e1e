package com.draritra.core_automation_common.auth;

import com.draritra.automation_common.integration.creds.Credential;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * AuthCredential class is a wrapper class for the intent to provide additional
 * attributes holders.
 *
 */
public class AuthCredential {
	private Map<String, String> fExtAttributes = new HashMap<String, String>();
	private Credential fCredential;

	/**
	 * A null credential is replaced by an empty one, so fCredential is never null.
	 */
	public AuthCredential(Credential credential) {
		if (credential == null) {
			// It is allowed to pass a null credential, create an empty one internally
			credential = new Credential(new HashMap<>());
		}
		this.fCredential = credential;
	}

	/**
	 * Return attributes, firstly check learned attributes, otherwise, from
	 * sncCredential
	 * 
	 * @param key
	 * @return
	 */
	public String getAttribute(String key) {
		// containsKey is checked rather than a null result, so an extended attribute set to null
		// hides the wrapped credential's value.
		if (fExtAttributes.containsKey(key)) {
			return fExtAttributes.get(key);
		}
		return fCredential.getAttribute(key);
	}

	/**
	 * Allow set additional attributes on authCredential
	 * 
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, String value) {
		// Writes only to the overlay; the wrapped Credential is never modified.
		fExtAttributes.put(key, value);
	}

	public Credential getCredential() {
		return this.fCredential;
	}

	public String getID() {
		return fCredential.getID();
	}

}
