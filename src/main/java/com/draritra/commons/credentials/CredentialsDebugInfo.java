package com.draritra.commons.credentials;

import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records, as JSON, the connection parameters and each credential tried while opening a
 * connection: {"connection_parameters": {...}, "attempts": [...], ...}.
 */
public class CredentialsDebugInfo {
    private final JSONObject fJSON = new JSONObject();
    private final JSONObject fParameters = new JSONObject();
    private final JSONArray fAttempts = new JSONArray();

    public CredentialsDebugInfo() {
        // The nested objects are stored by reference here, so the add methods below fill them in
        // place afterwards.
        tryPut("connection_parameters", fParameters);
        tryPut("attempts", fAttempts);
    }

    public CredentialsDebugInfo addConnectionParameterFixedCredentialId(String fixedCredentialId) {
        // Returns this for chaining; the other add methods return nothing.
        tryPut(fParameters, "fixed_credential_id", fixedCredentialId);
        return this;
    }

    public void addConnectionParameterEndpoint(String endpoint) {
        tryPut(fParameters, "endpoint", endpoint);
    }

    public void addConnectionParameters(CredentialType[] types, String target, String affinityCredentialId, String tag) {
        JSONArray typeNames = new JSONArray();
        // types must not be null; each type is recorded by its database string. A null target, id
        // or tag leaves its key out.
        for (CredentialType type : types) {
            typeNames.put(type.getDbString());
        }
        tryPut(fParameters, "types", typeNames);
        tryPut(fParameters, "target", target);
        tryPut(fParameters, "affinity_credential_id", affinityCredentialId);
        tryPut(fParameters, "credential_tag", tag);
    }

    /**
     * Puts a value at the top level; a null value removes the key.
     */
    public void tryPut(String key, Object value) {
        tryPut(fJSON, key, value);
    }

    /**
     * Appends one attempt with the credential's id, name and type, whether it was the affinity
     * credential, whether it connected, and the endpoint.
     */
    public void tryAddOneCredential(Credential credential, String affinityCredentialId, boolean success, String endpoint) {
        JSONObject attempt = new JSONObject();
        tryPut(attempt, "credential_id", credential.getID());
        tryPut(attempt, "credential_name", credential.getName());
        CredentialType type = credential.getType();
        // An unrecognised type records no credential_type key, because a null value removes the
        // key.
        tryPut(attempt, "credential_type", type == null ? null : type.getDbString());
        // False when the credential has no id, even if affinityCredentialId is also null.
        tryPut(attempt, "affinity", credential.getID() != null && credential.getID().equals(affinityCredentialId));
        tryPut(attempt, "success", success);
        tryPut(attempt, "endpoint", endpoint);
        // Attempts keep the order of the calls, so the last entry is the latest try.
        fAttempts.put(attempt);
    }

    /**
     * Appends an attempt made without a credential.
     */
    public void tryAddNoCredential(boolean success) {
        JSONObject attempt = new JSONObject();
        tryPut(attempt, "no_credential", true);
        tryPut(attempt, "success", success);
        fAttempts.put(attempt);
    }

    public JSONObject getJSON() {
        return fJSON;
    }

    private static void tryPut(JSONObject object, String key, Object value) {
        try {
            // org.json rejects a null key or a non-finite number with JSONException; the entry is
            // then skipped.
            object.put(key, value);
        } catch (JSONException e) {
            // debug information is best effort
        }
    }
}
