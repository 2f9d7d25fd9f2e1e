package com.draritra.core_automation_common.pipeline.command;

import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.AAutomationException;
import com.draritra.automation_common.integration.exceptions.InvalidOperationException;
import com.draritra.core_automation_common.pipeline.ACommand;
import com.draritra.core_automation_common.pipeline.IFilter;

/**
 * JMS settings holder; the constants are the parameter-map keys and the getters read them back as
 * text.
 */
public class JMSCommand extends ACommand {
	
	/**
	 * JNDI Initial Context Factory
	 */
	public static final String INITIAL_CONTEXT_FACTORY = "initial_context_factory";
	/**
	 * JNDI Initial Context provider
	 */
	public static final String PROVIDER_URL = "provider_url";
	
	/**
	 * JMS destination type : Topic or Queue
	 */
	public static final String DESTINATION_TYPE = "destination_type";
	/**
	 * destination Queue or Topic name
	 */
	
	public static final String DESTINATION_NAME = "destination_name";
	/**
	 * JMS message type : TextMessage or BytesMessage
	 */
	
	public static final String MESSAGE_TYPE = "message_type";
	/**
	 * operation type
	 */
	public static final String OPERATION = "operation";
	
	/**
	 *  number of messages to dequeue
	 */
	public static final String NUMBER_OF_MESSAGES = "number_of_messages";
	/**
	 * timeOut time
	 */
	public static final String TIME_OUT = "timeOut";
	/**
	 * message payload
	 */
	public static final String MESSAGE_PAYLOAD = "message_payload";
	
	/**
	 * custom header properties
	 */
	public static final String CUSTOM_HEADERS = "custom_headers";
	
	/**
	 * Protected no-argument constructor for subclasses that fill the map themselves.
	 */
	protected JMSCommand() {
		
	}
	/**
	 * Mandatory settings are put as given, even when null; optional ones are only added when
	 * supplied.
	 */
	public JMSCommand(String initialContextFactory,String providerUrl,String destinationType,String destinationName,
			String messageType,String operation,Integer numberOfMessages,Integer timeOut,String messagePayload,String customHeaders) {
		
		// set parameters
		fParameters.put(INITIAL_CONTEXT_FACTORY, initialContextFactory);
		fParameters.put(PROVIDER_URL, providerUrl);
		fParameters.put(DESTINATION_TYPE, destinationType);
		fParameters.put(DESTINATION_NAME, destinationName);
		fParameters.put(MESSAGE_TYPE, messageType);
		fParameters.put(OPERATION, operation);
		
		// Counts and timeouts are kept as decimal text, such as 5 becoming "5", so getters return
		// strings.
		if(numberOfMessages!=null){
		fParameters.put(NUMBER_OF_MESSAGES, numberOfMessages.toString());
		}
		if(timeOut!=null){
			fParameters.put(TIME_OUT, timeOut.toString());
		}
	    // A null or empty payload or header string leaves the key absent, and the getter then
	    // returns what the map gives for a missing key.
	    if(StringUtil.notNil(messagePayload)){
		fParameters.put(MESSAGE_PAYLOAD, messagePayload);
	    }
	    if(StringUtil.notNil(customHeaders)){
	    	fParameters.put(CUSTOM_HEADERS, customHeaders);
	    }
		
	}
	@Override
	public boolean optimizeFilter(IFilter filter) throws AAutomationException {

		// No filter is supported for JMS commands.
		throw new InvalidOperationException("Illegal operation");
	
	}
	@Override
	public String executeRawCommand() throws AAutomationException {

		// No raw command form exists, so this always throws.
		throw new InvalidOperationException("Illegal operation");
		
	}
	
	
	/**
	 * @return the initial context factory
	 */
	public String getInitialContextFactory() {
		return fParameters.get(INITIAL_CONTEXT_FACTORY);
	}
	/**
	 * @return the provider URL
	 */
	public String getProviderUrl() {
		return fParameters.get(PROVIDER_URL);
	}
	/**
	 * @return the destination type
	 */
	public String getDestinationType() {
		return fParameters.get(DESTINATION_TYPE);
	}

	/**
	 * @return the destination name
	 */
	public String getDestinationName() {
		return fParameters.get(DESTINATION_NAME);
	}

	/**
	 * @return the message type
	 */
	public String getMessageType() {
		return fParameters.get(MESSAGE_TYPE);
	}

	/**
	 * @return the operation
	 */
	public String getOperation() {
		return fParameters.get(OPERATION);
	}
	
	/**
	 * @return the number of messages
	 */
	public String getNumberOfMessagesToDequeue() {
		// Returns the text form of the count, not a number; the caller parses it.
		return fParameters.get(NUMBER_OF_MESSAGES) ;
	}
	
	/**
	 * @return the time out
	 */
	public String getTimeOut() {
		return fParameters.get(TIME_OUT) ;
	}
	/**
	 * @return the message payload
	 */
	public String getMessagePayload() {
		return fParameters.get(MESSAGE_PAYLOAD);
	}
    /**
     * returns  custom headers
     */
	public String getCustomHeaders(){
		return fParameters.get(CUSTOM_HEADERS) ;
	}
	
}
