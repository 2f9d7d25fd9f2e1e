package com.draritra.core_automation_common.util;

/**
 * A utility class to store a generic data holder <br>
 * or a tuple (two objects that can be different types) <br>
 * @param <T1> Data Type 1
 * @param <T2> Data Type 2
 *  
 */
public class Tuple<T1, T2>  {
	/**
	 * Both items are final but may be null; no equals or hashCode is defined, so tuples compare by
	 * identity.
	 */
	private final T1 fItem1;
	private final T2 fItem2;
	
	public Tuple(T1 item1, T2 item2) {
		fItem1 = item1;
		fItem2 = item2;
	}
	
	public T1 getItem1() {
		return fItem1;
	}
	
	public T2 getItem2() {
		return fItem2;
	}
}
