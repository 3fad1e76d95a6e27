/*
 * Holds fixed product facts for a JDBC driver for Amazon DynamoDB and hands them out through
 * static methods, with no instance state. getProviderProperties builds the connection-property
 * catalogue as one flat list of strings, 18 per property, and wraps it in a ProviderPropertySet.
 * The password and secret name arrays, the operator list and the supported-function string are
 * returned on request; the last two are built on first use and then cached in static fields.
 * getProductProperty answers product queries by case-insensitive name and passes licensing, node
 * and runtime questions on to Licensing, NodeIdentity and SystemUtil. No method relies on another
 * having been called first.
 */
package IxdaFen;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and none of the public fields is final, so any code can reassign BuildId,
 * JarName or the rest, and every later reader in the same class loader sees the new value.
 */
public class ProductInfo
{
    /**
     * The same digits also appear inside the Version string that getProductProperty returns, but
     * there they sit in a separate literal, so changing one leaves the other as it was.
     */
    public static String BuildId = "8462";
    /**
     * JarName below is this same package name followed by .jar, but it is held as its own literal
     * and does not follow a change made here.
     */
    public static String PackageName = "cdata.jdbc.amazondynamodb";
    public static String ProductCode = "DDRHV";
    public static String DataSourceName = "Amazon DynamoDB";
    /**
     * Ends with a colon, so text appended to it follows the scheme part directly, in the usual
     * jdbc: URL form.
     */
    public static String JdbcUrlPrefix = "jdbc:amazondynamodb:";
    /**
     * Returned unchanged by getProductProperty when asked for HelpURL, so a reassignment here
     * changes what that method reports.
     */
    public static String HelpUrl = "https://cdn.acme.example/help/DDH/jdbc/default.htm";
    public static String CompanyName = "Acme Labs Ltd.";
    public static String WebsiteUrl = "www.acme.example";
    public static String CopyrightNotice = "All rights reserved.";
    /**
     * A boxed Boolean that starts as false; because it is public and not final it can be set to
     * null, and unboxing it then would throw NullPointerException.
     */
    public static Boolean enabled = false;
    public static String JarName = "cdata.jdbc.amazondynamodb.jar";
    
    /**
     * Keys whose values are passwords. Every record in getProviderProperties whose tenth slot is
     * PASSWORD (Password, FirewallPassword, ProxyPassword) has its key listed here, so a new
     * password property stays consistent only if it is added in both places. The trailing comma
     * after the last element is legal in a Java array initialiser and adds no empty element.
     */
    private static String[] PasswordPropertyNames = 
    {
        "FirewallPassword",
        "OdaPassword",
        "Password",
        "ProxyPassword",
        "PWD",
    };
    /**
     * Keys whose values are secrets other than passwords. Every record in getProviderProperties
     * whose tenth slot is SENSITIVE (AWSAccessKey, AWSSecretKey, AWSSessionToken, MFAToken,
     * AWSUserPoolClientAppSecret) has its key here. The order matters to
     * getAllSecretPropertyNames, which copies this array first.
     */
    private static String[] SecretPropertyNames = 
    {
        "AccessKey",
        "AWSAccessKey",
        "AWSSecretKey",
        "AWSSessionToken",
        "AWSUserPoolClientAppSecret",
        "MFAToken",
        "OAuthEncryptKey",
        "OEMKey",
        "PLI",
        "SecretKey",
    };
    /**
     * Empty rather than null, so getIgnoredPropertyNames returns a zero-length array and a caller
     * can loop over it without a null check.
     */
    private static String[] ignoredPropertyNames = 
    {
    };
    /**
     * Also empty; getDeprecatedPropertyNames hands back this same zero-length array on every call.
     */
    private static String[] deprecatedPropertyNames = 
    {
    };
    
    /**
     * Stays null until getOperators first runs; after that it holds the built array and is never
     * rebuilt.
     */
    private static String[] operatorList;
    /**
     * Stays null until getSupportedFunctions first runs, then keeps the same string for the life
     * of the class.
     */
    private static String supportedFunctions;
    
    // Each property is described by 18 consecutive entries in the list.
    public static ProviderPropertySet getProviderProperties() {
        // Entries are appended in a fixed order and read back only by position, so adding or
        // dropping a single add call moves every later record out of step with its 18-slot frame.
        // All 1530 adds below give exactly 85 records.
        List<String> ls = new ArrayList<String>();
        // Slot order, as in this first record: display name, description, type name,
        // comma-separated allowed values (empty when free-form), default, category, a true/false
        // flag, an empty slot, a second flag, a SENSITIVE or PASSWORD marker or empty, the
        // property key, two numeric strings, a condition naming AuthScheme values, the key again,
        // a RequiredBasic or UnrequiredBasic tag or empty, and two closing slots.
        ls.add("Auth Scheme");
        ls.add("The scheme used for authentication. Accepted entries are: Auto, , AwsRootKeys , AwsIAMRoles , AwsEC2Roles , AwsMFA , ADFS, Okta, PingFederate , AwsCredentialsFile , AwsCognitoBasic , AwsCognitoSrp.");
        ls.add("String");
        // This allowed-values list ends with a comma. String.split(",") drops the trailing empty
        // piece and yields twelve names, while a split that keeps empty pieces yields thirteen,
        // the last one empty.
        ls.add("Auto,ADFS,AwsRootKeys,AwsIAMRoles,AwsEC2Roles,AwsMFA,AwsCredentialsFile,Okta,TemporaryCredentials,PingFederate,AwsCognitoBasic,AwsCognitoSrp,");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        // Other records' conditions name this key, as in AuthScheme=AwsIAMRoles, so renaming it
        // means changing those condition strings too.
        ls.add("AuthScheme");
        ls.add("1");
        ls.add("3");
        ls.add("");
        ls.add("AuthScheme");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        // Records that share a category sit next to each other in the list: AWS Authentication
        // first, then SSO, SSL, Firewall, Proxy, Logging, Schema, Caching and Miscellaneous.
        ls.add("Domain");
        ls.add("Your AWS domain name. You can optionally choose to associate your domain name with AWS.");
        ls.add("String");
        ls.add("");
        // A free-form value: the allowed-values slot above is empty, yet a default is given, so a
        // default does not depend on a list of choices.
        ls.add("amazonaws.com");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Domain");
        // Within one category the twelfth slot rises from record to record (1, 2, 5, 6, 10 and so
        // on here), and every record of this category carries 3 in the thirteenth slot.
        ls.add("2");
        ls.add("3");
        ls.add("");
        ls.add("Domain");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("AWS Access Key");
        ls.add("Your AWS account access key. This value is accessible from your AWS security credentials page.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        // The SENSITIVE marker matches this key's entry in SecretPropertyNames; the two have to be
        // changed together.
        ls.add("SENSITIVE");
        ls.add("AWSAccessKey");
        ls.add("5");
        ls.add("3");
        // A condition is a key, an equals sign and a comma-separated list of that key's values.
        // Here the access key is tied to three schemes: AwsRootKeys, AwsIAMRoles and
        // TemporaryCredentials.
        ls.add("AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials");
        ls.add("AWSAccessKey");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Secret Key");
        ls.add("Your AWS account secret key. This value is accessible from your AWS security credentials page.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("SENSITIVE");
        ls.add("AWSSecretKey");
        ls.add("6");
        ls.add("3");
        ls.add("AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials");
        ls.add("AWSSecretKey");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        // Like the access and secret keys, this record has true in its seventh slot, but its
        // condition names only AwsIAMRoles.
        ls.add("AWS Role ARN");
        ls.add("The Amazon Resource Name of the role to use when authenticating.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSRoleARN");
        ls.add("10");
        ls.add("3");
        ls.add("AuthScheme=AwsIAMRoles");
        ls.add("AWSRoleARN");
        ls.add("RequiredBasic");
        // Unlike most records, the seventeenth slot holds text here: an ARN pattern with
        // account-id and role-name placeholders.
        ls.add("arn:aws:iam::accountid:role/role-name");
        ls.add("");
        ls.add("AWS Region");
        ls.add("The hosting region for your Amazon Web Services.");
        ls.add("String");
        // Twenty-eight region names. The default on the next line, NORTHERNVIRGINIA, is one of
        // them, so a default drawn from this list stays valid.
        ls.add("OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,JAKARTA,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,ZURICH,BAHRAIN,UAE,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST");
        ls.add("NORTHERNVIRGINIA");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSRegion");
        ls.add("20");
        ls.add("3");
        // No condition is given, so this record is not tied to any AuthScheme value, unlike the
        // access-key and role records above it.
        ls.add("");
        ls.add("AWSRegion");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Credentials File");
        ls.add("The path to the AWS Credentials File to be used for authentication.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSCredentialsFile");
        ls.add("30");
        ls.add("3");
        ls.add("AuthScheme=AwsCredentialsFile");
        ls.add("AWSCredentialsFile");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Credentials File Profile");
        ls.add("The name of the profile to be used from the supplied AWSCredentialsFile.");
        ls.add("String");
        ls.add("");
        // The default profile name is the word default, not an empty string, so an empty default
        // is not the only sign of an optional record.
        ls.add("default");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSCredentialsFileProfile");
        ls.add("31");
        ls.add("3");
        ls.add("AuthScheme=AwsCredentialsFile");
        ls.add("AWSCredentialsFileProfile");
        // UnrequiredBasic here, where the credentials-file record above uses RequiredBasic under
        // the same condition; the tag is set per record, not per condition.
        ls.add("UnrequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Session Token");
        ls.add("Your AWS session token.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        // SENSITIVE again, and AWSSessionToken is also listed in SecretPropertyNames.
        ls.add("SENSITIVE");
        ls.add("AWSSessionToken");
        ls.add("35");
        ls.add("3");
        // The only record in this category whose condition names TemporaryCredentials alone.
        ls.add("AuthScheme=TemporaryCredentials");
        ls.add("AWSSessionToken");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS External Id");
        ls.add("A unique identifier that might be required when you assume a role in another account.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSExternalId");
        ls.add("45");
        ls.add("3");
        ls.add("AuthScheme=AwsIAMRoles");
        ls.add("AWSExternalId");
        ls.add("UnrequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("MFA Serial Number");
        ls.add("The serial number of the MFA device if one is being used.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("MFASerialNumber");
        ls.add("50");
        ls.add("3");
        ls.add("AuthScheme=AwsMFA");
        ls.add("MFASerialNumber");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("MFA Token");
        ls.add("The temporary token available from your MFA device.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        // The token is marked SENSITIVE, while the serial-number record above it is not; the
        // marker is chosen field by field.
        ls.add("SENSITIVE");
        ls.add("MFAToken");
        ls.add("51");
        ls.add("3");
        ls.add("AuthScheme=AwsMFA");
        ls.add("MFAToken");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("Credentials Location");
        ls.add("The location of the settings file where MFA credentials are saved.");
        ls.add("String");
        ls.add("");
        // In Java source each doubled backslash is one backslash in the value. The %APPDATA% part
        // is stored as literal text, and nothing in this class expands it.
        ls.add("%APPDATA%\\Acme\\AmazonDynamoDB Data Provider\\CredentialsFile.txt");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CredentialsLocation");
        ls.add("53");
        ls.add("3");
        ls.add("AuthScheme=AwsMFA");
        ls.add("CredentialsLocation");
        // This record's tag slot is empty, unlike its neighbours, so empty is a third possible
        // value beside RequiredBasic and UnrequiredBasic.
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Temporary Token Duration");
        ls.add("The amount of time (in seconds) a temporary token will last.");
        // Declared as String, though its default below is the number 3600, which is one hour in
        // seconds.
        ls.add("String");
        ls.add("");
        ls.add("3600");
        ls.add("AWS Authentication");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("TemporaryTokenDuration");
        ls.add("55");
        ls.add("3");
        // No condition, so this duration record applies under every AuthScheme value.
        ls.add("");
        ls.add("TemporaryTokenDuration");
        ls.add("UnrequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Cognito Region");
        ls.add("The hosting region for AWS Cognito.");
        ls.add("String");
        // Twenty-five names, kept as a separate literal from the AWSRegion list: JAKARTA, ZURICH
        // and UAE appear there but not here, and editing one list leaves the other unchanged.
        ls.add("OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST");
        ls.add("NORTHERNVIRGINIA");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSCognitoRegion");
        ls.add("59");
        ls.add("3");
        // The same two-scheme condition is repeated on each of the five Cognito records that
        // follow, each as its own literal.
        ls.add("AuthScheme=AwsCognitoBasic,AwsCognitoSrp");
        ls.add("AWSCognitoRegion");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS User Pool Id");
        ls.add("The User Pool Id.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSUserPoolId");
        ls.add("60");
        ls.add("3");
        ls.add("AuthScheme=AwsCognitoBasic,AwsCognitoSrp");
        ls.add("AWSUserPoolId");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS User Pool Client App Id");
        ls.add("The User Pool Client App Id.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSUserPoolClientAppId");
        ls.add("61");
        ls.add("3");
        ls.add("AuthScheme=AwsCognitoBasic,AwsCognitoSrp");
        ls.add("AWSUserPoolClientAppId");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS User Pool Client App Secret");
        ls.add("Optional. The User Pool Client App Secret.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        // Marked SENSITIVE yet tagged UnrequiredBasic, so a secret field can still be optional.
        ls.add("SENSITIVE");
        ls.add("AWSUserPoolClientAppSecret");
        ls.add("62");
        ls.add("3");
        ls.add("AuthScheme=AwsCognitoBasic,AwsCognitoSrp");
        ls.add("AWSUserPoolClientAppSecret");
        ls.add("UnrequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("AWS Identity Pool Id");
        ls.add("The Identity Pool Id.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("AWS Authentication");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AWSIdentityPoolId");
        ls.add("63");
        ls.add("3");
        ls.add("AuthScheme=AwsCognitoBasic,AwsCognitoSrp");
        ls.add("AWSIdentityPoolId");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("User");
        ls.add("The IDP user used to authenticate the IDP via SSO.");
        ls.add("String");
        ls.add("");
        ls.add("");
        // First record of the SSO category; every SSO record carries 5 in the thirteenth slot.
        ls.add("SSO");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("User");
        ls.add("5");
        ls.add("5");
        ls.add("AuthScheme=ADFS,Okta,PingFederate");
        ls.add("User");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("Password");
        ls.add("The password used to authenticate the IDP user via SSO.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("SSO");
        ls.add("true");
        ls.add("");
        ls.add("false");
        // PASSWORD rather than SENSITIVE; this key is listed in PasswordPropertyNames, not in
        // SecretPropertyNames.
        ls.add("PASSWORD");
        ls.add("Password");
        ls.add("6");
        ls.add("5");
        ls.add("AuthScheme=ADFS,Okta,PingFederate");
        ls.add("Password");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("SSO Login URL");
        ls.add("The identity provider's login URL.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("SSO");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("SSOLoginURL");
        ls.add("8");
        ls.add("5");
        ls.add("AuthScheme=ADFS,OKTA,PingFederate,Crowd");
        ls.add("SSOLoginURL");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("SSO Properties");
        ls.add("Additional properties required to connect to the identity provider in a semicolon-separated list.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("SSO");
        ls.add("true");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("SSOProperties");
        ls.add("10");
        ls.add("5");
        ls.add("Authscheme=OKTA,OneLogin,PingFederate");
        ls.add("SSOProperties");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        ls.add("SSO Exchange Url");
        ls.add("The url used for consuming the SAML response and exchanging it with Amazon DynamoDB specific credentials.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("SSO");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("SSOExchangeUrl");
        ls.add("11");
        ls.add("5");
        ls.add("AuthScheme=PingFederate");
        ls.add("SSOExchangeUrl");
        ls.add("RequiredBasic");
        ls.add("");
        ls.add("");
        // The only record in the SSL category, with 20 in its thirteenth slot; its condition and
        // tag slots are both empty.
        ls.add("SSL Server Cert");
        ls.add("The certificate to be accepted from the server when connecting using TLS/SSL.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("SSL");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("SSLServerCert");
        ls.add("11");
        ls.add("20");
        ls.add("");
        ls.add("SSLServerCert");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Firewall Type");
        ls.add("The protocol used by a proxy-based firewall.");
        ls.add("String");
        // Four choices, and the default NONE on the next line is the first of them.
        ls.add("NONE,TUNNEL,SOCKS4,SOCKS5");
        ls.add("NONE");
        ls.add("Firewall");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FirewallType");
        ls.add("1");
        ls.add("25");
        ls.add("");
        ls.add("FirewallType");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Firewall Server");
        ls.add("The name or IP address of a proxy-based firewall.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Firewall");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FirewallServer");
        ls.add("2");
        ls.add("25");
        ls.add("");
        ls.add("FirewallServer");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Firewall Port");
        ls.add("The TCP port for a proxy-based firewall.");
        // The type slot says Integer, yet the default is still the string 0. Every slot is a
        // string whatever the type, so a reader has to convert values itself.
        ls.add("Integer");
        ls.add("");
        ls.add("0");
        ls.add("Firewall");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FirewallPort");
        ls.add("3");
        ls.add("25");
        ls.add("");
        ls.add("FirewallPort");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Firewall User");
        ls.add("The user name to use to authenticate with a proxy-based firewall.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Firewall");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FirewallUser");
        ls.add("4");
        ls.add("25");
        ls.add("");
        ls.add("FirewallUser");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Firewall Password");
        ls.add("A password used to authenticate to a proxy-based firewall.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Firewall");
        ls.add("false");
        ls.add("");
        ls.add("false");
        // PASSWORD marker matching FirewallPassword in PasswordPropertyNames.
        ls.add("PASSWORD");
        ls.add("FirewallPassword");
        ls.add("5");
        ls.add("25");
        ls.add("");
        ls.add("FirewallPassword");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Auto Detect");
        ls.add("This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.");
        // Boolean defaults appear as False here and as false in other records.
        // Boolean.parseBoolean ignores case and reads both as false.
        ls.add("Boolean");
        ls.add("");
        ls.add("False");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyAutoDetect");
        ls.add("1");
        ls.add("26");
        ls.add("");
        ls.add("ProxyAutoDetect");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Server");
        ls.add("The hostname or IP address of a proxy to route HTTP traffic through.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyServer");
        ls.add("2");
        ls.add("26");
        ls.add("");
        ls.add("ProxyServer");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Port");
        ls.add("The TCP port the ProxyServer proxy is running on.");
        ls.add("Integer");
        ls.add("");
        ls.add("80");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyPort");
        ls.add("3");
        ls.add("26");
        ls.add("");
        ls.add("ProxyPort");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Auth Scheme");
        ls.add("The authentication type to use to authenticate to the ProxyServer proxy.");
        ls.add("String");
        // Six choices; the default BASIC is the first.
        ls.add("BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY");
        ls.add("BASIC");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyAuthScheme");
        ls.add("4");
        ls.add("26");
        ls.add("");
        ls.add("ProxyAuthScheme");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy User");
        ls.add("A user name to be used to authenticate to the ProxyServer proxy.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyUser");
        ls.add("5");
        ls.add("26");
        ls.add("");
        ls.add("ProxyUser");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Password");
        ls.add("A password to be used to authenticate to the ProxyServer proxy.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        // PASSWORD marker matching ProxyPassword in PasswordPropertyNames.
        ls.add("PASSWORD");
        ls.add("ProxyPassword");
        ls.add("6");
        ls.add("26");
        ls.add("");
        ls.add("ProxyPassword");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy SSL Type");
        ls.add("The SSL type to use when connecting to the ProxyServer proxy.");
        ls.add("String");
        // Four choices; the default AUTO is the first.
        ls.add("AUTO,ALWAYS,NEVER,TUNNEL");
        ls.add("AUTO");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxySSLType");
        ls.add("7");
        ls.add("26");
        ls.add("");
        ls.add("ProxySSLType");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Proxy Exceptions");
        ls.add("A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Proxy");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ProxyExceptions");
        ls.add("10");
        ls.add("26");
        ls.add("");
        ls.add("ProxyExceptions");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Logfile");
        ls.add("A filepath which designates the name and location of the log file.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Logging");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Logfile");
        ls.add("1");
        ls.add("30");
        ls.add("");
        ls.add("Logfile");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Verbosity");
        ls.add("The verbosity level that determines the amount of detail included in the log file.");
        ls.add("String");
        ls.add("");
        // Verbosity is typed String, though its default is the digit 1.
        ls.add("1");
        ls.add("Logging");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Verbosity");
        ls.add("5");
        ls.add("30");
        ls.add("");
        ls.add("Verbosity");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Log Modules");
        ls.add("Core modules to be included in the log file.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Logging");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("LogModules");
        ls.add("6");
        ls.add("30");
        ls.add("");
        ls.add("LogModules");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Max Log File Size");
        // Typed String because the default below, 100MB, carries a unit suffix and is not a bare
        // number.
        ls.add("A string specifying the maximum size in bytes for a log file (for example, 10 MB).");
        ls.add("String");
        ls.add("");
        ls.add("100MB");
        ls.add("Logging");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("MaxLogFileSize");
        ls.add("10");
        ls.add("30");
        ls.add("");
        ls.add("MaxLogFileSize");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Max Log File Count");
        ls.add("A string specifying the maximum file count of log files.");
        ls.add("Integer");
        ls.add("");
        // The default is -1 held as a string; the type slot above is Integer.
        ls.add("-1");
        ls.add("Logging");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("MaxLogFileCount");
        ls.add("11");
        ls.add("30");
        ls.add("");
        ls.add("MaxLogFileCount");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Location");
        ls.add("A path to the directory that contains the schema files defining tables, views, and stored procedures.");
        ls.add("String");
        ls.add("");
        // The same literal is returned by getDefaultLocation; the two are separate copies, so a
        // change to one is not seen in the other.
        ls.add("%APPDATA%\\Acme\\AmazonDynamoDB Data Provider\\Schema");
        ls.add("Schema");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Location");
        ls.add("1");
        ls.add("35");
        ls.add("");
        ls.add("Location");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Browsable Schemas");
        ls.add("This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Schema");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("BrowsableSchemas");
        ls.add("2");
        ls.add("35");
        ls.add("");
        ls.add("BrowsableSchemas");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Tables");
        ls.add("This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Schema");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Tables");
        ls.add("3");
        ls.add("35");
        ls.add("");
        ls.add("Tables");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Views");
        ls.add("Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Schema");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Views");
        ls.add("4");
        ls.add("35");
        ls.add("");
        ls.add("Views");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Auto Cache");
        ls.add("Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AutoCache");
        ls.add("1");
        ls.add("40");
        ls.add("");
        ls.add("AutoCache");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Cache Driver");
        ls.add("The database driver used to cache data.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CacheDriver");
        ls.add("3");
        ls.add("40");
        ls.add("");
        ls.add("CacheDriver");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Cache Connection");
        ls.add("The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CacheConnection");
        ls.add("5");
        ls.add("40");
        ls.add("");
        ls.add("CacheConnection");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Cache Location");
        ls.add("Specifies the path to the cache when caching to a file.");
        ls.add("String");
        ls.add("");
        // This default is the parent folder of the Location default above, which adds one more
        // path step, Schema.
        ls.add("%APPDATA%\\Acme\\AmazonDynamoDB Data Provider");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CacheLocation");
        ls.add("10");
        ls.add("40");
        ls.add("");
        ls.add("CacheLocation");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Cache Tolerance");
        ls.add("The tolerance for stale data in the cache specified in seconds when using AutoCache .");
        ls.add("Integer");
        ls.add("");
        // A default of 600 is ten minutes, taking the description's unit of seconds.
        ls.add("600");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CacheTolerance");
        ls.add("15");
        ls.add("40");
        ls.add("");
        ls.add("CacheTolerance");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Offline");
        ls.add("Use offline mode to get the data from the cache instead of the live source.");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Offline");
        ls.add("16");
        ls.add("40");
        ls.add("");
        ls.add("Offline");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Cache Metadata");
        ls.add("This property determines whether or not to cache the table metadata to a file store.");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Caching");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("CacheMetadata");
        ls.add("20");
        ls.add("40");
        ls.add("");
        ls.add("CacheMetadata");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Auto Detect Index");
        ls.add("A boolean indicating if secondary indexes should be automatically detected based on the query used.");
        ls.add("Boolean");
        ls.add("");
        ls.add("True");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("AutoDetectIndex");
        // Both numeric slots are empty here. The same holds for IgnoreTypes, RowScanDepth,
        // UserDefinedViews and UseSimpleNames, so any code that reads these positions as numbers
        // meets an empty string.
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("AutoDetectIndex");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Batch Size");
        ls.add("The maximum size of each batch operation to submit.");
        ls.add("Integer");
        ls.add("");
        ls.add("0");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("BatchSize");
        ls.add("");
        // Every Miscellaneous record leaves the twelfth slot empty; most carry 99 in the
        // thirteenth.
        ls.add("99");
        ls.add("");
        ls.add("BatchSize");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Connection Life Time");
        ls.add("The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.");
        ls.add("Integer");
        ls.add("");
        ls.add("0");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ConnectionLifeTime");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("ConnectionLifeTime");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Connect On Open");
        ls.add("This property specifies whether to connect to the Amazon DynamoDB when the connection is opened.");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ConnectOnOpen");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("ConnectOnOpen");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Flatten Arrays");
        ls.add("By default, nested arrays are returned as strings of JSON. The FlattenArrays property can be used to flatten the elements of nested arrays into columns of their own. Set FlattenArrays to the number of elements you want to return from nested arrays.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FlattenArrays");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("FlattenArrays");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Flatten Objects");
        ls.add("Set FlattenObjects to true to flatten object properties into columns of their own. Otherwise, objects nested in arrays are returned as strings of JSON.");
        ls.add("Boolean");
        ls.add("");
        ls.add("true");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FlattenObjects");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("FlattenObjects");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Flexible Schema");
        ls.add("Set FlexibleSchema to true to scan for additional metadata on the query result set. Otherwise, the metadata will remain the same.");
        ls.add("Boolean");
        ls.add("");
        ls.add("true");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("FlexibleSchema");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("FlexibleSchema");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Generate Schema Files");
        ls.add("Indicates the user preference as to when schemas should be generated and saved.");
        ls.add("String");
        ls.add("Never,OnUse,OnStart,OnCreate");
        ls.add("Never");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("GenerateSchemaFiles");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("GenerateSchemaFiles");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Ignore Types");
        ls.add("Removes support for the specified types. For example, Time. These types will then be reported as strings instead.");
        ls.add("String");
        ls.add("");
        // A default can itself be a comma list, as here, so commas are not limited to the
        // allowed-values slot.
        ls.add("Datetime,Date,Time");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("IgnoreTypes");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("IgnoreTypes");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Maximum Request Retries");
        ls.add("The maximum number of times to retry a request.");
        // Typed String though the default below is the number 4; the same holds for RetryWaitTime
        // and ThreadCount further down.
        ls.add("String");
        ls.add("");
        ls.add("4");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("MaximumRequestRetries");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("MaximumRequestRetries");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Max Rows");
        ls.add("Limits the number of rows returned rows when no aggregation or group by is used in the query. This helps avoid performance issues at design time.");
        ls.add("Integer");
        ls.add("");
        // Another -1 default held as a string under the Integer type.
        ls.add("-1");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("MaxRows");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("MaxRows");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Other");
        ls.add("These hidden properties are used only in specific use cases.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Other");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("Other");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pagesize");
        ls.add("The maximum number of results to return per page from Amazon DynamoDB.");
        ls.add("Integer");
        ls.add("");
        ls.add("2000");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Pagesize");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("Pagesize");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pool Idle Timeout");
        ls.add("The allowed idle time for a connection before it is closed.");
        ls.add("Integer");
        ls.add("");
        ls.add("60");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("PoolIdleTimeout");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("PoolIdleTimeout");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pool Max Size");
        ls.add("The maximum connections in the pool.");
        ls.add("Integer");
        ls.add("");
        // With the Pool Min Size default of 1 further down, the defaults keep the minimum below
        // this maximum of 100.
        ls.add("100");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("PoolMaxSize");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("PoolMaxSize");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pool Min Size");
        ls.add("The minimum number of connections in the pool.");
        ls.add("Integer");
        ls.add("");
        ls.add("1");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("PoolMinSize");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("PoolMinSize");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pool Wait Time");
        ls.add("The max seconds to wait for an available connection.");
        ls.add("Integer");
        ls.add("");
        ls.add("60");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("PoolWaitTime");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("PoolWaitTime");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Pseudo Columns");
        ls.add("This property indicates whether or not to include pseudo columns as columns to the table.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("PseudoColumns");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("PseudoColumns");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Readonly");
        ls.add("You can use this property to enforce read-only access to Amazon DynamoDB from the provider.");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Readonly");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("Readonly");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Retry Wait Time");
        ls.add("The minimum number of milliseconds the provider will wait to retry a request.");
        ls.add("String");
        ls.add("");
        // A default of 2000 milliseconds is two seconds, taking the description's unit.
        ls.add("2000");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("RetryWaitTime");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("RetryWaitTime");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Row Scan Depth");
        ls.add("The maximum number of rows to scan to look for the columns available in a table.");
        ls.add("Integer");
        ls.add("");
        ls.add("50");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("RowScanDepth");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("RowScanDepth");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("RTK");
        ls.add("The runtime key used for licensing.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("RTK");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("RTK");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Separator Character");
        ls.add("The character or characters used to denote hierarchy.");
        ls.add("String");
        ls.add("");
        // A single dot, so by default a nested name is written as parent.child.
        ls.add(".");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("SeparatorCharacter");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("SeparatorCharacter");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Thread Count");
        ls.add("The number of threads to use when selecting data via a parallel scan. Setting ThreadCount to 1 will disable parallel scans.");
        ls.add("String");
        ls.add("");
        ls.add("4");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("ThreadCount");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("ThreadCount");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Timeout");
        ls.add("The value in seconds until the timeout error is thrown, canceling the operation.");
        ls.add("Integer");
        ls.add("");
        ls.add("60");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("Timeout");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("Timeout");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Type Detection Scheme");
        ls.add("Determines how to determine the data type of columns.");
        ls.add("String");
        ls.add("None,RowScan");
        // The default RowScan is the second of the two choices; RowScanDepth above sets its
        // default to 50.
        ls.add("RowScan");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("TypeDetectionScheme");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("TypeDetectionScheme");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Use Batch Write Item Operation");
        ls.add("When enabled the provider will use BatchWriteItem operation for handling updates and inserts. By default, the provider uses ExecuteStatement/BatchExecuteStatement operation. You need to enable BatchWriteItem only when inserting/updating binary/binary-set data. ExecuteStatement/BatchExecuteStatement doesn't support manipulating binary fields.");
        ls.add("Boolean");
        ls.add("");
        ls.add("false");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("UseBatchWriteItemOperation");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("UseBatchWriteItemOperation");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Use Connection Pooling");
        ls.add("This property enables connection pooling.");
        ls.add("Boolean");
        ls.add("");
        ls.add("False");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("UseConnectionPooling");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("UseConnectionPooling");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Use Consistent Reads");
        ls.add("Whether to alyways use Consistent Reads or not when querying DynamoDb.");
        ls.add("Boolean");
        ls.add("");
        ls.add("False");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("UseConsistentReads");
        ls.add("");
        ls.add("99");
        ls.add("");
        ls.add("UseConsistentReads");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("User Defined Views");
        ls.add("A filepath pointing to the JSON configuration file containing your custom views.");
        ls.add("String");
        ls.add("");
        ls.add("");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("UserDefinedViews");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("UserDefinedViews");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("Use Simple Names");
        ls.add("Boolean determining if simple names should be used for tables and columns.");
        ls.add("Boolean");
        ls.add("");
        ls.add("False");
        ls.add("Miscellaneous");
        ls.add("false");
        ls.add("");
        ls.add("false");
        ls.add("");
        ls.add("UseSimpleNames");
        ls.add("");
        ls.add("");
        ls.add("");
        ls.add("UseSimpleNames");
        ls.add("");
        ls.add("");
        ls.add("");
        // The array is sized to the list, here 1530 slots, and passed to ProviderPropertySet in
        // the same order as the adds.
        return new ProviderPropertySet(ls.toArray(new String[ls.size()]));
    }

    /**
     * Only delegates to ColumnListParser.parse, so how null or malformed input is handled is
     * decided there.
     */
    public static ColumnList parse(String columnList) {
        return ColumnListParser.parse(columnList);
    }

    /**
     * Returns the shared static array itself, not a copy, so a write into it by one caller is seen
     * by every later caller.
     */
    public static String[] getPasswordPropertyNames() {
        return PasswordPropertyNames;
    }

    /**
     * Also returns the shared array; the order matches the initialiser above.
     */
    public static String[] getSecretPropertyNames() {
        return SecretPropertyNames;
    }

    /**
     * A fresh array on each call, secrets first, then passwords: 10 + 5 = 15 slots, with AccessKey
     * at index 0 and FirewallPassword at index 10. Writing into the result leaves the source
     * arrays untouched.
     */
    public static String[] getAllSecretPropertyNames() {
        String[] names = new String[SecretPropertyNames.length + PasswordPropertyNames.length];
        System.arraycopy(SecretPropertyNames, 0, names, 0, SecretPropertyNames.length);
        System.arraycopy(PasswordPropertyNames, 0, names, SecretPropertyNames.length, PasswordPropertyNames.length);
        return names;
    }

    /**
     * The same zero-length array is returned on every call.
     */
    public static String[] getIgnoredPropertyNames() {
        return ignoredPropertyNames;
    }
    
    /**
     * The same zero-length array is returned on every call.
     */
    public static String[] getDeprecatedPropertyNames() {
        return deprecatedPropertyNames;
    }
    
    /**
     * The DriverConnection is created, given the single setting UseFIPSCompliantAPI=true and then
     * dropped, so the method exists only for what applyConnectionProperties does during that call.
     */
    public static void enableFipsCompliance() {
        DriverConnection jdbcconnection = new DriverConnection();
        jdbcconnection.applyConnectionProperties("UseFIPSCompliantAPI=true");
    }

    /**
     * Built on the first call and then reused. The string lists twelve lower-case names and ends
     * with a comma, so a split that keeps empty pieces yields a thirteenth, empty item.
     */
    public static String getSupportedFunctions() {   
        if (supportedFunctions == null) {
            supportedFunctions = "assignedid,like,jsonextract,xmlextract,select,insert,update,delete,bulkinsert,bulkupdate,bulkdelete,count,";
        }
        return supportedFunctions;
    }

    /**
     * Builds seventeen operators in a fixed order on the first call and caches the array. Several
     * contain spaces (IS NOT NULL, NOT LIKE), so each entry has to be matched as a whole and not
     * split on whitespace. Every call returns the same array instance.
     */
    public static String[] getOperators() {
        if (operatorList == null) {
            List<String> opList = new ArrayList<String>();
            opList.add("=");
            opList.add("!=");
            opList.add(">");
            opList.add("<");
            opList.add(">=");
            opList.add("<=");
            opList.add("IS NULL");
            opList.add("IS NOT NULL");
            opList.add("CONTAINS");
            opList.add("NOT CONTAINS");
            opList.add("BETWEEN");
            opList.add("IN");
            opList.add("NOT IN");
            opList.add("LIKE");
            opList.add("NOT LIKE");
            opList.add("AND");
            opList.add("OR");
            operatorList = opList.toArray(new String[0]);
        }
    
        return operatorList;
    }

    /**
     * Checks names one at a time with equalsIgnoreCase on the literal, so "version" and "VERSION"
     * both match, and a null argument simply fails every test and gets null back. Fixed values
     * return at once, while NodeId, License, Location, Environment and SNO are worked out on each
     * call.
     */
    public static String getProductProperty(final String property) {		
        if ("Product".equalsIgnoreCase(property))
            return "Acme JDBC Driver for Amazon DynamoDB 2022";
            
        if ("Edition".equalsIgnoreCase(property))
            return "JDBC";
        
        if ("Version".equalsIgnoreCase(property))
            return "22.0.8462.0";
            
        if ("Datasource".equalsIgnoreCase(property))
        	return DataSourceName;
        	
        // Asked of NodeIdentity on every call; nothing is cached here.
        if ("NodeId".equalsIgnoreCase(property))
        	return NodeIdentity.getNodeId();
        	
        if ("HelpURL".equalsIgnoreCase(property))
        	return HelpUrl;
        
        if ("SKU".equalsIgnoreCase(property))
            return "DDH";
            
        if ("Lang".equalsIgnoreCase(property))
            return "en";
            
        // Passed to Licensing on every call, with no caching here.
        if ("License".equalsIgnoreCase(property))
            return Licensing.getLicenseInfo();
            
        // The location's URI is decoded into a file path, so characters such as spaces come back
        // as they are.
        if ("Location".equalsIgnoreCase(property))
        	return new java.io.File(java.net.URI.create(ProductInfo.class.getProtectionDomain().getCodeSource().getLocation().toString())).getPath();
        	
        // Reads the running JVM's java.version system property through SystemUtil.
        if ("Environment".equalsIgnoreCase(property))
        	return SystemUtil.getSystemProperty("java.version", null);

        if ("DataSyncVersion".equalsIgnoreCase(property))
            return "Standard";

        if ("DataSyncCategory".equalsIgnoreCase(property))
            return "Source";

        // An empty string rather than null, so a caller can tell this known name from an unknown
        // one, which gets null.
        if ("AppCfg".equalsIgnoreCase(property))
            return "";

        // Gives the same path text as the Location record's default in getProviderProperties.
        if ("DefaultLocation".equalsIgnoreCase(property))
            return getDefaultLocation();

        if ("EnterpriseHubVersion".equalsIgnoreCase(property))
            return "Standard";

        if ("RealDB".equalsIgnoreCase(property))
            return "false";
            
        if ("MarketingCategory".equalsIgnoreCase(property))
            return "database";

        if ("WhiteLabel".equalsIgnoreCase(property))
            return "false";
            
        // The casts on each null argument pick the getSerialNumber overload whose parameters are a
        // boolean array, a boolean array and an int array. Any exception is caught and null
        // returned, so a caller cannot tell a failed lookup from an unknown property name.
        if ("SNO".equalsIgnoreCase(property)) {
            try {
                return Licensing.getSerialNumber((boolean[]) null, (boolean[]) null, (int[]) null);
            }
            catch (final Exception ignored) {
                return null;
            }
        }
        // Reached only when no name above matched.
        return null;
    }
    
    /**
     * Ignores its argument and returns null for every index, including negative ones.
     */
    public static String getSettingByIndex(int index) {
        return null;
    }
    
    /**
     * Passes straight through to Licensing and adds no caching or checks.
     */
    public static LicenseManager getLicenseManager() {
    	return Licensing.getLicenseManager();
    }
    
    /**
     * Kept as a literal separate from the Location default in getProviderProperties, so the two
     * must be edited together to stay equal.
     */
    private static String getDefaultLocation() {
        return "%APPDATA%\\Acme\\AmazonDynamoDB Data Provider\\Schema";
    }
}
