/*
 * Shared AWS support for signers. The constructor pulls the access and secret key out of the
 * credential and fails fast if either is blank. Helpers derive the service, region, expiry and
 * double-encoding choice from the request data, falling back to parsing the endpoint host.
 * Resetting the credential first marks its status unmodified; for AWSV4 signing credentials it
 * then picks an action from the Action attribute and calls the matching subclass hook, recording
 * updated or failed. Temporary keys are written back as credential attributes, and
 * getTemporaryTokenUsingIAMRole fetches the raw credential body for a role over HTTP.
 */
package com.draritra.core_automation_common.auth;

import com.glide.communications.HTTPRequest;
import com.glide.communications.HTTPResponse;
import com.glide.util.GlideProperties;
import com.glide.util.Log;
import com.glide.util.StringUtil;

import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;

/**
 * An abstract base class for handling request signing operations for AWS
 * through various methods.
 * Subclasses provide the executeAssumeRole, executeSessionToken and
 * executeIAMRole implementations used when resetting the credential.
 *
 */
public abstract class AWSRequestSignerBase extends AHttpRequestSigner {
	/**
	 * Default base for IAM role credential lookups; getTemporaryTokenUsingIAMRole appends the role
	 * name directly to it.
	 */
	public static final String AWS_IAM_CREDS_URL_BASE = "http://169.254.169.254/latest/meta-data/iam/security-credentials/";

	public static final String AWS_ACCESSKEY_ID = "AccessKeyId";
	public static final String AWS_SECRETACCESS_KEY = "SecretAccessKey";
	public static final String TOKEN = "Token";
	public static final String IAM_ROLE = "IAMRole";
	public static final String IAM_ROLE_URL = "IAMRoleUrl";
	public static final String EXPIRATION = "Expiration";
	public static final String REGION = "Region";
	public static final String ROLE_ARN = "RoleArn";
	public static final String EXTERNAL_ID = "ExternalID";
	public static final String SERIAL_NUMBER = "SerialNumber";
	public static final String ROLE_SESSION_NAME = "RoleSessionName";
	public static final String DEFAULT_ROLE_SESSION_NAME = "SNCRoleSessionName";
	public static final String TOKEN_CODE = "TokenCode";
	public static final String POLICY = "Policy";
	public static final String ACTION = "Action";
	/**
	 * getActionType matches each constant name, ignoring case, against the credential's Action
	 * attribute.
	 */
	public enum ACTION_TYPE {aws_iamRole, aws_sessionToken, aws_assumeRole};
	/**
	 * In seconds; getSessionTokenExpiration returns this for blank or non-numeric input.
	 */
	public static int DEFAULT_SESSION_TOKEN_EXPIRY = 3600;
	/**
	 * In seconds; getExpiration falls back to this for blank or non-numeric input.
	 */
	public static int DEFAULT_EXPIRY = 900;
	/**
	 * Inclusive bounds that getExpiration clamps parsed values into.
	 */
	public static final int AWS_STS_ASSUME_ROLE_EXPIRATION_MIN_VALUE = 900;
	public static final int AWS_STS_ASSUME_ROLE_EXPIRATION_MAX_VALUE = 43200;

	protected static final String DOT_SEPERATOR_PATTERN = "\\.";
	protected static final String US_EAST_1 = "us-east-1";
	protected static final String AWS_S3_PREFIX = "s3-";
	protected static final String AWS_S3 = "s3";
	protected static final String AMAZON_AWS = "amazonaws";
	protected static final String ENDPOINT_PREFIX = "endpointPrefix";

	/**
	 * Used by getExpiryDate when the request has no positive expiry and the property named below
	 * is unset.
	 */
	protected static int DEFAULT_AWSV4_SIGNING_EXPIRY = 300; // seconds
	protected static final String AWSV4_SIGNING_EXPIRY = "ihub.rest.step.awsv4.signing.expiry";

	protected String fAccessKey;
	protected String fSecretKey;

	public AWSRequestSignerBase(HttpRequestData data, AuthCredential credential) {
		super(data, credential);
		// Runs during construction, so a credential lacking either key never yields a signer.
		extractSigningKey(credential);
	}

	/**
	 * Both keys are checked before either field is assigned, so the two fields are set together or
	 * not at all.
	 */
	protected void extractSigningKey(AuthCredential credential) {
		String accessKey = credential.getAttribute(AuthConstants.ACCESS_KEY);
		if (StringUtil.nil(accessKey)) {
			throw new IllegalArgumentException("Access key cannot be null.");
		}
		
		String secretKey = credential.getAttribute(AuthConstants.SECRET_KEY);
		if (StringUtil.nil(secretKey)) {
			throw new IllegalArgumentException("Secret key cannot be null.");
		}

		this.fAccessKey = accessKey;
		this.fSecretKey = secretKey;
	}

	/**
	 * A blank or unparsable endpoint gives null, which the service and region helpers turn into
	 * their defaults.
	 */
	protected static String getHostFromEndpoint(String endpoint) {
		if (StringUtil.nil(endpoint)) {
			return null;
		}
		try {
			URIBuilder builder = new URIBuilder(endpoint);
			return builder.getHost();
		} catch (URISyntaxException e) {
			Log.error("Ednpoint is not valid:" + endpoint);
			return null;
		}
	}

	/**
	 * Defaults to true. Only an explicit "false", in any case, in the auth attribute map turns
	 * double encoding off; a missing map or key keeps it on.
	 */
	protected boolean getDoubleUrlEncode() {
		Map<String, String> attrMap = fData.getAuthAttributeMap();
		if(attrMap != null && !attrMap.isEmpty()) {
			String doubleUrlEncodeStrValue = attrMap.get(AuthConstants.DOUBLE_URL_ENCODE);
			if (Boolean.FALSE.toString().equalsIgnoreCase(doubleUrlEncodeStrValue)) {
				return false;
			}
		} 
		return true;	
	}

	protected String getEndpointPrefix() {
		Map<String, String> attrMap = fData.getAuthAttributeMap();
		if (attrMap.containsKey(ENDPOINT_PREFIX)) {
			return attrMap.get(ENDPOINT_PREFIX);
		}
		return null;
	}
	
	/**
	 * An explicit service on the request wins; otherwise the service is taken from the endpoint
	 * host.
	 */
	protected String getServiceName() {
		String service = fData.getService();
		if (StringUtil.nil(service)) {
			service = getServiceFromEndpoint(fData.getEndpoint());
		}
		return service;
	}

	/**
	 * Takes the first host label. For example, labels [ec2, eu-west-1, amazonaws, com] give ec2, a
	 * first label starting with s3- such as s3-us-west-2 gives s3, and a missing host also gives
	 * s3.
	 */
	private String getServiceFromEndpoint(String endpoint) {
		String host = getHostFromEndpoint(endpoint);
		if (StringUtil.nil(host)) {
			return AWS_S3;
		}
		String[] services = host.split(DOT_SEPERATOR_PATTERN);

		String service = services[0];
		if (service.indexOf(AWS_S3_PREFIX) == 0) {
			service = AWS_S3;
		}

		return service;
	}

	/**
	 * A non-positive request expiry falls back to the signing-expiry property, whose default is
	 * 300 s; a value of 300 gives now plus 300000 ms.
	 */
	protected Date getExpiryDate() {
		long expiry = fData.getExpiry();
		if (expiry <= 0) {
			expiry = GlideProperties.getInt(AWSV4_SIGNING_EXPIRY, DEFAULT_AWSV4_SIGNING_EXPIRY);
		}
		// The expiry in seconds needs to be converted to milliseconds.
		long time = System.currentTimeMillis() + expiry * 1000;
		return new Date(time);
	}

	/**
	 * An explicit region on the request wins; otherwise the region is read from the endpoint host.
	 */
	protected String getRegionName() {
		String region = fData.getRegion();
		if (StringUtil.nil(region)) {
			region = getRegionFromEndpoint(fData.getEndpoint());
		}
		return region;
	}
	
	protected String getRegionFromEndpoint(String endpoint) {
		String host = getHostFromEndpoint(endpoint);
		if (StringUtil.nil(host)) {
			return US_EAST_1;
		}
		// Labels [s3-us-west-2, amazonaws, com] give us-west-2 by stripping the s3- prefix, and
		// [ec2, eu-west-1, amazonaws, com] give eu-west-1. Labels [sqs, amazonaws, com] give
		// us-east-1, as do a single-label host and a missing host.
		String[] parts = host.split(DOT_SEPERATOR_PATTERN);
			
		String service = parts[0];
		if (parts.length > 1) {
			String region = parts[1];
			if (region.equals(AMAZON_AWS)) {
				if (service.indexOf(AWS_S3_PREFIX) == 0) {
					return service.substring(AWS_S3_PREFIX.length());
				} else 
					return US_EAST_1;
			} else
				return region;
		} else {
			return US_EAST_1;
		}
	}
	
	@Override
	public void resetAuthCredential() {
		// Marked unmodified up front so that a skipped reset still leaves a definite status; later
		// steps overwrite it.
		setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS.unmodified, null);
		try {
			resetAuthCredential(fCredential);
		}catch(Exception e) {
			Log.error("Failed to reset authCredential:" + e.getMessage());
			setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS.failed, e.getMessage());
		}
	}

	/**
	 * Both values go into the credential's attribute overlay, where later getAttribute calls see
	 * them; detail stays null unless the reset failed.
	 */
	private void setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS status, String detail) {
		fCredential.setAttribute(AuthConstants.CREDENTIAL_RESET_STATUS, status.toString());
		fCredential.setAttribute(AuthConstants.CREDENTIAL_RESET_DETAIL, detail);
	}

	/**
	 * Reset authCredential with temporary token.
	 * If algorithm is not AWSV4_SIGNING, then skip reset auth credential,
	 * otherwise, use the credential's action type to get temporary token.
	 * @param credential
	 * @throws AuthException
	 */
	protected void resetAuthCredential(AuthCredential credential) throws AuthException {
		// A credential whose algorithm is not AWSV4Signing keeps the unmodified status set by the
		// caller.
		if (AuthUtil.getAlgorithm(credential) != AuthUtil.SupportedAlgorithmEnum.AWSV4_SIGNING) {
			Log.warn("Skipping reset of authCredential because credential doesn't support temporary token.");
			return;
		}
		
		//Reset the Access key, Secret key and session_token in credential
		ACTION_TYPE action = getActionType(credential);
		// A missing or unknown Action throws in getActionType before this switch runs. Updated is
		// recorded only after the hook returns without throwing.
		switch (action) {
			case aws_iamRole:
				executeIAMRole(credential);	
				setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS.updated, null);	
				break;			
			case aws_assumeRole:
				executeAssumeRole(credential);
				setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS.updated, null);
				break;
			case aws_sessionToken:
			    executeSessionToken(credential);
			    setAuthCredentialResetStatus(AuthConstants.TOKEN_RESET_STATUS.updated, null);
			    break;
			default:
				Log.warn("Skipping reset of authCredential, authCredential is not modified and original authCredential will be used in subsequent operations.");
		}
	}

	protected abstract void executeAssumeRole(AuthCredential credential) throws AuthException;
	protected abstract void executeIAMRole(AuthCredential credential) throws AuthException;
	protected abstract void executeSessionToken(AuthCredential credential) throws AuthException;

	/**
	 * Copies AccessKeyId, SecretAccessKey, Token and Expiration into the credential under the
	 * AuthConstants names; a key absent from the map is stored as null.
	 */
	protected void setTemporaryCredential(AuthCredential credential, Map<String, String> iamTempCredentials) {
		credential.setAttribute(AuthConstants.ACCESS_KEY, iamTempCredentials.get(AWS_ACCESSKEY_ID));
		credential.setAttribute(AuthConstants.SECRET_KEY, iamTempCredentials.get(AWS_SECRETACCESS_KEY));
		credential.setAttribute(AuthConstants.SESSION_TOKEN, iamTempCredentials.get(TOKEN));
		credential.setAttribute(AuthConstants.EXPIRATION,iamTempCredentials.get(EXPIRATION));
	}

	/**
	 * Returns the raw response body for the caller to parse. A null response, an error response or
	 * an empty body raises AuthException.
	 */
	protected String getTemporaryTokenUsingIAMRole(AuthCredential credential) throws AuthException {
		String IAMRole = credential.getAttribute(IAM_ROLE);
		String baseUrl = getIAMRoleUrl(credential);
		if (StringUtil.nil(baseUrl)) {
			baseUrl = AWS_IAM_CREDS_URL_BASE;
		}
		// No separator is added here, so a custom IAMRoleUrl needs its own trailing slash, as the
		// default has.
		String credUrl = baseUrl + IAMRole;
		
		HTTPRequest httpRequest = new HTTPRequest(credUrl);
		HTTPResponse httpResponse = httpRequest.get();
		if (httpResponse != null && !httpResponse.haveError()) {
			String awsCredentials = httpResponse.getBody();
			if (StringUtil.nil(awsCredentials)) {
				String error = "Failed to obtain temporary credentials for IAM Instance Profile:" + IAMRole + ", response body is empty";
				Log.error(error);
				throw new AuthException(error);
			}
			return awsCredentials;
		} else {
			Log.error("Failed to obtain temporary credentials for IAM Instance Profile:" + IAMRole);
			if (httpResponse != null) {
				Log.error(MessageFormat.format("Error Code: {0}, Error Message: {1}", httpResponse.getErrorCode(),
						httpResponse.getErrorMessage()));
			}
			throw new AuthException("Failed to obtain temporary credentials for IAM Instance Profile:" + IAMRole);
		}
	}

	/**
	 * Blank or non-numeric input gives 900, and parsed values are clamped. For example, 600
	 * becomes 900, 50000 becomes 43200, and 3600 passes through unchanged.
	 */
	protected int getExpiration(String expirationStr) {
		if (StringUtil.nil(expirationStr)) {
			return DEFAULT_EXPIRY;
		}
		try {
			int expire = Integer.parseInt(expirationStr);
			if (expire < AWS_STS_ASSUME_ROLE_EXPIRATION_MIN_VALUE) {
				Log.warn("Expiration " + expire + " is less than " + AWS_STS_ASSUME_ROLE_EXPIRATION_MIN_VALUE + ", set to " + AWS_STS_ASSUME_ROLE_EXPIRATION_MIN_VALUE);
				expire = AWS_STS_ASSUME_ROLE_EXPIRATION_MIN_VALUE;
			} else if (expire > AWS_STS_ASSUME_ROLE_EXPIRATION_MAX_VALUE) {
				Log.warn("Expiration " + expire + " is more than " + AWS_STS_ASSUME_ROLE_EXPIRATION_MAX_VALUE + ", set to " + AWS_STS_ASSUME_ROLE_EXPIRATION_MAX_VALUE);
				expire = AWS_STS_ASSUME_ROLE_EXPIRATION_MAX_VALUE;
			}
			return expire;
		} catch (NumberFormatException e) {
			Log.warn("Expiration is not correct, expected: Integer, actual:" + expirationStr + ". Set expiration to default value:" + DEFAULT_EXPIRY);
			return DEFAULT_EXPIRY;
		}
	}
	
	/**
	 * A null attribute matches no constant and throws like an unknown value. Matching ignores
	 * case, so AWS_ASSUMEROLE gives aws_assumeRole.
	 */
	public static ACTION_TYPE getActionType(AuthCredential credential) throws AuthException{
		String type = credential.getAttribute(ACTION);
		for( ACTION_TYPE action_type : ACTION_TYPE.values()) {
			if(action_type.toString().equalsIgnoreCase(type)) {
				return action_type;
			}
		}
		String error = "Action type: " + type + " is not supported.";
		Log.error(error);
		throw new AuthException(error);
	}
	
	public String getIAMRoleUrl(AuthCredential credential) {
		return credential.getAttribute(IAM_ROLE_URL);
	}

	/**
	 * Unlike getExpiration, a parsed value is returned as is, with no range check.
	 */
	protected int getSessionTokenExpiration(String expirationStr) {
		if(StringUtil.nil(expirationStr)) {
			return DEFAULT_SESSION_TOKEN_EXPIRY;
		}
		try {
			return Integer.parseInt(expirationStr);
		} catch(NumberFormatException e) {
			Log.warn("Expiration is not correct, expected: Integer, actual:" + expirationStr + ". Set expiration to default value:" + DEFAULT_SESSION_TOKEN_EXPIRY);
			return DEFAULT_SESSION_TOKEN_EXPIRY;
		}
	}

}
