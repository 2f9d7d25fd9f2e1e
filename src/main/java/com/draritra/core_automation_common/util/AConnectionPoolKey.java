/*
 * Identifies a pooled connection by target, port, fixed credential id, credential tag and an
 * optional unique id, all read once from the ConfigParameters in the constructor. equals compares
 * those fields and the concrete class, while hashCode and toString both come from one string that
 * is built lazily from getHashObjects and then cached. The affinity credential id is carried for
 * callers but takes part in neither. Setting credentials_debug or force_create_new_connection
 * gives the key a random id, so it equals no other key.
 */
package com.draritra.core_automation_common.util;

import com.glide.util.Guid;
import com.glide.util.StringUtil;
import com.draritra.commons.ConfigParameters;

import java.util.ArrayList;
import java.util.List;

public abstract class AConnectionPoolKey {
    private final ConfigParameters fParams;
    private final String fTarget;
    private final int fPort;
    private final String fFixedCredentialId;
    private final String fAffinityCredentialId;
    private final String fTag;
    private String fToString;
    private int fHashCode;
    /**
     * Stays empty unless makeUnique runs; getHashObjects adds it to the string only when it is not
     * nil.
     */
    private String fUniqueId = "";

    public AConnectionPoolKey(final ConfigParameters configParameters, final int defaultPort) {
        fParams = configParameters;

        fTarget = fParams.getParameter("source", "");
        final int port = fParams.getIntParameter("port", defaultPort);
        // An explicit port of 0 is also mapped to defaultPort, so with defaultPort 22 both a
        // missing port and port 0 give 22.
        fPort = port == 0 ? defaultPort : port;
        fFixedCredentialId = fParams.getParameter("fixed_credential_id", "");
        fAffinityCredentialId = fParams.getParameter("credential_id", "");
        fTag = fParams.getParameter("credential_tag", "");

        if (fParams.getBooleanParameter("credentials_debug") || fParams.getBooleanParameter("force_create_new_connection")) {
            makeUnique();
        }
    }

    public ConfigParameters getConfigParameters() {
        return fParams;
    }

    public String getProbeId() {
        return fParams.getParameter("probe");
    }

    public String getTarget() {
        return fTarget;
    }

    public String getFixedCredentialId() {
        return fFixedCredentialId;
    }

    public String getAffinityCredentialId() {
        return fAffinityCredentialId;
    }

    public String getCredentialTag() {
        return fTag;
    }

    public int getPort() {
        return fPort;
    }

    /**
     * init caches the string and hash on first use, so this must run before hashCode or toString
     * is first called for the new id to reach them.
     */
    public void makeUnique() {
        fUniqueId = Guid.generateRand();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // Keys of different subclasses differ, as their hash strings carry the class name.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        final AConnectionPoolKey that = (AConnectionPoolKey)obj;

        if (!fTarget.equals(that.fTarget)) {
            return false;
        }

        if (fPort != that.fPort) {
            return false;
        }

        if (!fFixedCredentialId.equals(that.fFixedCredentialId)) {
            return false;
        }

        if (!fTag.equals(that.fTag)) {
            return false;
        }

        if (!fUniqueId.equals(that.fUniqueId)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        init();
        return fHashCode;
    }

    @Override
    public String toString() {
        init();
        return fToString;
    }

    /**
     * Subclasses can add entries, and each becomes part of the cached string; for a subclass K
     * with target h1, port 22 and empty ids this gives K[target:h1&port:22&fixed_cred:&tag:].
     */
    protected List<Object> getHashObjects() {
        final List<Object> hashObjs = new ArrayList<Object>();
        hashObjs.add("target:" + fTarget);
        hashObjs.add("port:" + fPort);
        hashObjs.add("fixed_cred:" + fFixedCredentialId);
        hashObjs.add("tag:" + fTag);

        if (StringUtil.notNil(fUniqueId)) {
            hashObjs.add("unique_id:" + fUniqueId);
        }

        return hashObjs;
    }

    private void init() {
        // Locking on fParams lets only one thread build the cache; a non-null fToString marks it
        // as filled.
        synchronized(fParams) {
            if (fToString != null) {
                return;
            }

            fToString = String.format("%s[%s]", this.getClass().getSimpleName(), StringUtil.join(getHashObjects(), "&"));

            fHashCode = fToString.hashCode();
        }
    }
}
