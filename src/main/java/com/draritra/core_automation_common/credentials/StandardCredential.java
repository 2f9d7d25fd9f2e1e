/*
 * Holds a credential as a string attribute map, built either from a raw map or from typed fields
 * plus SNMPv3 keys, protocols and context name. With a serializer, each value outside
 * PLAIN_TEXT_ATTRIBS is passed through it before storage, and through the deserializer on
 * getAttribute. Protocol strings are uppercased before storage so getAuthProtocol can use
 * AuthProtocol.valueOf and getPrivProtocol can use PrivProtocol.fromString. mid_list is split into
 * a list once, in the constructor.
 */
package com.draritra.core_automation_common.credentials;

import com.glide.collections.StringList;
import com.glide.util.StringUtil;
import com.glideapp.ecc.IECC;
import com.draritra.automation_common.integration.creds.Credential;
import com.draritra.automation_common.integration.creds.CredentialType;
import com.draritra.core_automation_common.credentials.SnmpV3SecurityProtocol.AuthProtocol;
import com.draritra.core_automation_common.credentials.SnmpV3SecurityProtocol.PrivProtocol;
import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;
import com.draritra.discovery.IDiscoveryConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandardCredential extends Credential implements IDiscoveryConstants, IECC {
  private static final String ALL = "all";
  private static final String SNMP = "snmp";
  private static final Logger fLogger = LoggerFactory.getLogger(StandardCredential.class);
  /**
   * Applied by setAttribute to non-plain values; null means values are stored as given.
   */
  private final Transform fSerializer;
  /**
   * Applied by getAttribute to non-plain values; null means stored values are returned as they
   * are.
   */
  private final Transform fDeserializer;
  /**
   * Replaced in the constructor by the split of the stored mid_list and not rebuilt afterwards.
   */
  private StringList fMIDList = new StringList();
  /**
   * Keys whose values are never serialized or deserialized, in transform, setAttribute or
   * getAttribute.
   */
  protected static final Set<String> PLAIN_TEXT_ATTRIBS = new HashSet<>(Arrays.asList("mid_list", "sys_id", "sys_domain", "type", "tag"));

  public StandardCredential(Map<String, String> credentials) {
    this(credentials, null, null);
  }

  public StandardCredential(Map<String, String> credentials, Transform serializer, Transform deserializer) {
    // The map must be finished before super runs, hence a static helper; any serializer has
    // already been applied to it.
    super(populateDataMap(credentials, serializer));
    fSerializer = serializer;
    fDeserializer = deserializer;
    fMIDList = StringUtil.split(super.getAttribute("mid_list"));
  }

  private static Map<String, String> populateDataMap(Map<String, String> credentials, Transform serializer) {
    // Copying leaves the caller's map untouched by the uppercasing and serializing below.
    Map<String, String> credDataMap = new HashMap<>(credentials);
    if (serializer != null) return transform(credDataMap, serializer);
    // Without a serializer the protocols are uppercased here, as transform does, so
    // getAuthProtocol can use valueOf.
    setAuthProtocol(credDataMap.get("authentication_protocol"), credDataMap);
    setPrivProtocol(credDataMap.get("privacy_protocol"), credDataMap);
    return credDataMap;
  }

  public StandardCredential(CredentialType type, String userName, String password, String key, String passPhrase, String classification, String tag) {
    // Even without SNMP arguments, addSNMPDetails still writes its keys, as nulls, and sets
    // applies_to to all.
    this(type, userName, password, key, passPhrase, classification, tag, null, null, null, null, null, null);
  }

  public StandardCredential(CredentialType type, String userName, String password, String key, String passPhrase, String classification, String tag,
                            String authKey, AuthProtocol authProtocol, String privKey, PrivProtocol privProtocol) {
    this(type, userName, password, key, passPhrase, classification, tag, authKey, authProtocol, privKey, privProtocol, null, null);
  }
  
  public StandardCredential(CredentialType type, String userName, String password, String key, String passPhrase, String classification, String tag,
        String authKey, AuthProtocol authProtocol, String privKey, PrivProtocol privProtocol, String sysDomain) {
      this(type, userName, password, key, passPhrase, classification, tag, authKey, authProtocol, privKey, privProtocol, null, sysDomain);
    }

  public StandardCredential(CredentialType type, String userName, String password, String key, String passPhrase, String classification, String tag,
                            String authKey, AuthProtocol authProtocol, String privKey, PrivProtocol privProtocol, String contextName, String sysDomain) {
      // Typed constructors pass no serializer or deserializer, so their values are stored and read
      // as given.
      this(populateDataMap(type, userName, password, key, passPhrase, classification, tag, authKey, authProtocol, privKey, privProtocol, contextName, sysDomain), null, null);
  }
  
  private static Map<String, String> populateDataMap(CredentialType type, String userName, String password, String key, String passPhrase,
      String classification, String tag, String authKey, AuthProtocol authProtocol, String privKey, PrivProtocol privProtocol, String contextName, String sysDomain) {
    @SuppressWarnings("deprecation")
      CredentialDataMapBuilder builder = new CredentialDataMapBuilder().withType(type).withUserName(userName).withPassword(password)
      .withSSHPrivateKey(key).withSSHPassphrase(passPhrase).withClassification(classification).withTag(tag);
    // A sysDomain that StringUtil.notNil rejects is not passed to the builder.
    if (StringUtil.notNil(sysDomain)) builder.withSysDomain(sysDomain);
    Map<String, String> credDataMap = builder.build();
      
      // Enum toString gives the lowercase form, e.g. SHA becomes "sha"; addSNMPDetails then
      // uppercases it to "SHA", which AuthProtocol.valueOf accepts on read.
      String authProtocolStr = authProtocol != null ? authProtocol.toString() : null;
      String privProtocolStr = privProtocol != null ? privProtocol.toString() : null;
    
      addSNMPDetails(authKey, authProtocolStr, privKey, privProtocolStr, contextName, credDataMap);
    
      // type must not be null, since getDbString is called on it; sys_id is written after the
      // builder's entries and the SNMP details.
      credDataMap.put("sys_id", type.getDbString());
      return credDataMap;
    }

  /**
   * Uppercases the protocols in the given map itself, then copies each entry into a new map,
   * serializing non-plain values. If the serializer throws, the error is logged and the uppercased
   * but unserialized input map is returned.
   */
  protected static Map<String, String> transform(Map<String, String> credentials, Transform serializer) {
    setAuthProtocol(credentials.get("authentication_protocol"), credentials);
    setPrivProtocol(credentials.get("privacy_protocol"), credentials);
    try {
      Map<String, String> transformed = new HashMap<>();
      credentials.entrySet().stream().forEach(e -> {
        transformed.put(e.getKey(), PLAIN_TEXT_ATTRIBS.contains(e.getKey()) ? e.getValue() : serializer.transform(e.getValue()));
      });
      return transformed;
    }
    catch (Exception ex) {
      fLogger.error("Cannot transform credential map", ex);
      return credentials;
    }
  }

  @Override
  public void setAttribute(String key, String value) {
    // PLAIN_TEXT_ATTRIBS keys are stored as given, as transform does, since getAttribute does not
    // deserialize them.
    if (fSerializer != null && !PLAIN_TEXT_ATTRIBS.contains(key)) value = fSerializer.transform(value);
    super.setAttribute(key, value);
  }

  @Override
  public String getAttribute(String key) {
    String value = super.getAttribute(key);
    if (fDeserializer != null && !PLAIN_TEXT_ATTRIBS.contains(key)) value = fDeserializer.transform(value);
    return value;
  }

  /**
   * An SNMP community credential with password "public", classification snmp and domain global;
   * context name is null.
   */
  public static StandardCredential getPublicSNMP() {
    return new StandardCredential(CredentialType.SNMP_COMMUNITY, null, "public", null, null, SNMP, null, null, null, null, null, "global");
  }

  public boolean isOneOf(CredentialType[] types) {
    // A null array means no filter and matches every type; an empty array matches none.
    if (types == null) return true;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == this.getType())
        return true;
    }
    return false;
  }

  public ArrayList<String> getMIDList() {
    // Returns the internal list, not a copy, so caller changes affect this credential.
    return fMIDList;
  }

  public String getAppliesTo() {
    return getAttribute("applies_to");
  }

  public String getAuthKey() {
    return getAttribute("authentication_key");
  }

  public AuthProtocol getAuthProtocol() {
    String ap = getAttribute("authentication_protocol");
    // valueOf needs the exact constant name, which the uppercased stored value supplies, e.g.
    // "sha" stored as "SHA"; any value other than MD5 or SHA throws IllegalArgumentException.
    if (!StringUtil.nil(ap))
	return AuthProtocol.valueOf(ap);
    return null;
  }

  public String getPrivKey() {
    return getAttribute("privacy_key");
  }

  public PrivProtocol getPrivProtocol() {
    String pp = getAttribute("privacy_protocol");
    // fromString returns null instead of throwing for an unknown value; "AES128" stored from
    // "aes128" maps to AES_128.
    if (!StringUtil.nil(pp))
	return PrivProtocol.fromString(pp);
    return null;
  }

  public String getContextName() {
      return getAttribute("context_name");
  }

  @Deprecated
  public String getAttributeByName(String name) {
    // Names with a typed getter go to it; all other names fall back to getAttribute and so are
    // deserialized unless plain text.
    switch (name) {
    case "user_name":
      return getUsername();
    case "password":
      return getPassword();
    case "ssh_private_key":
      return getKey();
    case "ssh_passphrase":
      return getPassPhrase();
    case "classification":
      return getClassification();
    case "tag":
      return getTag();
    case "name":
      return getName();
    case "sys_id":
      return getID();
    default:
      return getAttribute(name);
    }
  }

  protected static void addSNMPDetails(String authKey, String authProtocol, String privKey, String privProtocol, Map<String, String> credDataMap) {
    addSNMPDetails(authKey, authProtocol, privKey, privProtocol, null, credDataMap);
  }

  protected static void addSNMPDetails(String authKey, String authProtocol, String privKey, String privProtocol, String contextName, Map<String, String> credDataMap) {
    // Each key is written even when its value is null, overwriting what the map held.
    credDataMap.put("authentication_key", authKey);
    credDataMap.put("privacy_key", privKey);
    credDataMap.put("context_name", contextName);
    credDataMap.put("applies_to", ALL);
    setAuthProtocol(authProtocol, credDataMap);
    setPrivProtocol(privProtocol, credDataMap);
  }

  private static void setAuthProtocol(String authProtocolString, Map<String, String> credDataMap) {
    // Values StringUtil.nil reports as nil are stored as given; all others are uppercased, e.g.
    // "aes256ext" becomes "AES256EXT".
    if (!StringUtil.nil(authProtocolString)) {
      authProtocolString = authProtocolString.toUpperCase();
    }
    credDataMap.put("authentication_protocol", authProtocolString);
  }

  private static void setPrivProtocol(String privProtocolString, Map<String, String> credDataMap) {
    if (!StringUtil.nil(privProtocolString)) {
      privProtocolString = privProtocolString.toUpperCase();
    }
    credDataMap.put("privacy_protocol", privProtocolString);
  }

  @FunctionalInterface
  public interface Transform {
    String transform(String value);
  }
}
