package com.draritra.core_automation_common.util;

/**
 * Implementers signal invalid state only by throwing; a normal return means the object passed.
 */
public interface IValidation {
	/**
	 * Throw an {@link Exception} if you want to indicate that the
	 * object is not valid.
	 * 
	 * @throws Exception if the object is not valid
	 */
	void validate() throws Exception;
}
