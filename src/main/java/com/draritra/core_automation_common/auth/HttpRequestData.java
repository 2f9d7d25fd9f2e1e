/*
 * Collects the pieces of an HTTP request that an authentication step works from: method, endpoint,
 * headers, query parameters, body, service, region, expiry, date, auth attributes and connection
 * details. It converts to and from JSON with Jackson through fromJson and toJSON. The constructor
 * fills the header, query and auth-attribute maps with empty maps, sets the HEADER directive and
 * sets the method to "get". The setters for those maps, the method, the endpoint and the content
 * ignore null or nil input, so those defaults and earlier values survive. The endpoint is split
 * into a base URL and a raw path only when asked for, and the body becomes a byte stream in the
 * encoding read from a Glide property.
 */
package com.draritra.core_automation_common.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.glide.util.GlideProperty;
import com.glide.util.Log;
import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.creds.AuthDirective;
import com.draritra.automation_common.integration.creds.IHttpRequestData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;

public class HttpRequestData implements IHttpRequestData, AuthConstants {

    public static final String CONTENT_ENCODING = "com.draritra.request.content.encoding";
    /**
     * This field has no Jackson annotation and no accessor, so it stays out of the JSON. An
     * instance built by fromJson still gets it from the no-arg constructor.
     */
    private GlideProperty fEncodingProp;
    @JsonProperty("headerMap")
    private Map<String, String> fHeaderMap;
    @JsonProperty("queryParameterMap")
    private Map<String, String> fQueryParamMap;
    @JsonProperty("connectionAliasID")
    private String fConnectionAliasID;
    @JsonProperty("connectionExtendedAttributeMap")
    private Map<String, String> fConnectionExtendedAttributeMap;
    @JsonProperty("authAttributeMap")
    private Map<String, String> fAuthAttributeMap;
    @JsonProperty("directive")
    private AuthDirective fDirective;
    @JsonProperty("service")
    private String fService;
    @JsonProperty("endpoint")
    private String fEndPoint;
    @JsonProperty("region")
    private String fRegion;
    @JsonProperty("expiry")
    private int fExpiry = 0;
    @JsonProperty("httpMethod")
    private String fHttpMethod;
    @JsonProperty("content")
    private String fContent;
    @JsonProperty("host")
    private String fHost;
    @JsonProperty("date")
    private long fDate;

    public HttpRequestData() {
        fEncodingProp = new GlideProperty(CONTENT_ENCODING, "UTF-8");
        fDirective = AuthDirective.HEADER;
        fHeaderMap = new HashMap<>();
        fQueryParamMap = new HashMap<>();
        fAuthAttributeMap = new HashMap<>();
        fHttpMethod = "get";
    }

    public String getHost() {
        return fHost;
    }

    public void setHost(String host) {
        this.fHost = host;
    }

    public String getService() {
        return fService;
    }

    public void setService(String service) {
        this.fService = service;
    }

    public String getConnectionAliasID() {
        return fConnectionAliasID;
    }

    public void setConnectionAliasID(String connectionAliasID) {
        this.fConnectionAliasID = connectionAliasID;
    }

    public Map<String, String> getConnectionExtendedAttributeMap() {
        return fConnectionExtendedAttributeMap;
    }

    @JsonIgnore
    public String getConnectionExtendedAttribute(String name) {

        // The constructor does not fill this map, so it stays null until set. In that case the
        // lookup returns null instead of failing.
        if(fConnectionExtendedAttributeMap == null) {
            return null;
        }

        return fConnectionExtendedAttributeMap.get(name);

    }

    public void setConnectionExtendedAttributeMap(Map<String, String> connectionExtendedAttributes) {
        this.fConnectionExtendedAttributeMap = connectionExtendedAttributes;

    }

    public String getEndpoint() {
        return fEndPoint;
    }

    public void setEndpoint(String endpoint) {
        // A nil endpoint is ignored and the previous value is kept, which is null on a new
        // instance.
        if (StringUtil.nil(endpoint)) {
            return;
        }
        fEndPoint = endpoint;
    }

    @JsonIgnore
    public URI getEndpointBaseURL() throws URISyntaxException{
        URIBuilder builder = new URIBuilder(fEndPoint) ;
        builder.removeQuery().setPath(null);
        return builder.build().normalize();

    }

    @JsonIgnore
    public String getEndpointPath() throws URISyntaxException{
        URIBuilder builder = new URIBuilder(fEndPoint) ;
        // Returns the path still percent-encoded, after normalize has folded dot segments. For
        // example, /a/./b/../c gives /a/c.
        return builder.build().normalize().getRawPath();
    }

    public String getRegion() {
        return fRegion;
    }

    public void setRegion(String region) {
        this.fRegion = region;
    }

    public int getExpiry() {
		return fExpiry;
	}

	public void setExpiry(int expiry) {
		this.fExpiry = expiry;
	}
	
    public String getHttpMethod() {
        return fHttpMethod;
    }

    public void setHttpMethod(String httpMethod) {

        // A nil method is ignored, so the "get" default or the last valid value stays. The case is
        // stored exactly as given.
        if (StringUtil.nil(httpMethod)) {
            return;
        }

        this.fHttpMethod = httpMethod;
    }

    public Map<String, String> getHeaderMap() {
        return fHeaderMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        // A null map is ignored, so this setter never replaces the constructor's empty map with
        // null. The query and auth-attribute setters below follow the same rule.
        if (headerMap == null) {
            return;
        }
        this.fHeaderMap = headerMap;
    }

    public Map<String, String> getQueryParamMap() {
        return fQueryParamMap;
    }

    public void setQueryParamMap(Map<String, String> queryParamMap) {
        if (queryParamMap == null) {
            return;
        }
        this.fQueryParamMap = queryParamMap;
    }

    public Map<String, String> getAuthAttributeMap() {
        return fAuthAttributeMap;
    }

    public void setAuthAttributeMap(Map<String, String> authAttributeMap) {
        if (authAttributeMap == null) {
            return;
        }

        this.fAuthAttributeMap = authAttributeMap;
    }

    public String getContent() {
        return fContent;
    }

    public void setContent(String content) {
        // Nil content is ignored, so content once set cannot be cleared through this setter.
        if (StringUtil.nil(content)) {
            return;
        }
        fContent = content;
    }

    public void setDirective(AuthDirective directive) {
        fDirective = directive;
    }

    public void setDirective(String directive) {
        fDirective = AuthUtil.getAuthDirective(directive);
    }

    public AuthDirective getDirective() {
        return fDirective;
    }

    public static HttpRequestData fromJson(String input) throws Exception {
        return new ObjectMapper().readValue(input, HttpRequestData.class);

    }

    public String toJSON() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(this);
    }

    public long getDate() {
        return fDate;
    }

    public void setDate(long millisecond) {
        fDate = millisecond;
    }

    @JsonIgnore
    public InputStream getContentAsInputStream() {

        String content = fContent;
        // Missing content gives an empty stream instead of an error.
        if(StringUtil.nil(content)){
            content = "";
        }

        try {
            // The charset name is read from the property on each call and defaults to "UTF-8". An
            // unknown name is logged and then rethrown unchecked.
            return new ByteArrayInputStream(content.getBytes(fEncodingProp.getValue()));
        } catch (UnsupportedEncodingException e) {
            Log.error("invalid content:" + e);
            throw new RuntimeException(e);
        }


    }
}
