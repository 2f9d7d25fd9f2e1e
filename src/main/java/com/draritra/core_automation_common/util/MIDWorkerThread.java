package com.draritra.core_automation_common.util;

/**
 * A {@link MIDWorkerThread} has an {@link ExecutionContext} that persists on it for the lifetime of
 * the thread. An {@link ExecutionContext} allows for access to contextual MID Server and task information.  
 */
public class MIDWorkerThread extends Thread {
	/**
	 * Created once per thread and final, so the same context is reused by every task run on this
	 * thread.
	 */
	private final ExecutionContext fContext;
	
	/**
	 * Returns the {@link ExecutionContext} associated with this {@link MIDWorkerThread}.
	 * 
	 * @return the {@link ExecutionContext}
	 */
	public ExecutionContext getExecutionContext() {
		return fContext;
	}
	
	/**
	 * Invoked after {@link Runnable#run()} exits.
	 */
	public void afterExecute() {
		/*
		 * The extra debug info only lives for the duration of one run.
		 */
		fContext.clearDebugInfo();
	}
	
	/**
	 * Create a new worker.
	 */
	public MIDWorkerThread(Runnable target) {
		super(target);
		fContext = new ExecutionContext();
	}

	/**
	 * Create a new worker in the given thread group.
	 */
	public MIDWorkerThread(ThreadGroup group, Runnable target) {
		super(group, target);
		fContext = new ExecutionContext();
	}
}
