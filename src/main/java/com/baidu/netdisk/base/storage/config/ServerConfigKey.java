/*
 * Names the kinds of server configuration and lists their storage key strings, split into private
 * and public groups by prefix.
 */
package com.baidu.netdisk.base.storage.config;

public class ServerConfigKey {

    public enum ConfigKeyType {
        SYSTEM_LIMIT, PRIVILEGE, LOGIN_INFO, FREE_PRIVILEGE, ACCOUNT_MANAGER, SERVICE_CHANNEL_CONFIG,
        EXTERNAL_COMPONENT_CONFIG, PRIVILEGE_EXEMPTION
    }
    public static String getConfigKey(ConfigKeyType configType) {
        return "";
    }

    /**
     * Each constant shares its name with a ConfigKeyType value; six sit under Private with a
     * private_ prefix and two under Public with a public_ prefix.
     */
    public interface GlobalServerEncryptConfigKey {
        interface Private {
            String SYSTEM_LIMIT = "private_system_limit";

            String PRIVILEGE = "private_privilege";

            String FREE_PRIVILEGE= "private_free_privilege";

            String ACCOUNT_MANAGER = "private_account_manager";

            String SERVICE_CHANNEL_CONFIG = "private_service_channel_config";

            String EXTERNAL_COMPONENT_CONFIG = "private_external_component_config";
        }

        interface Public {
            String LOGIN_INFO = "public_login_info";

            String PRIVILEGE_EXEMPTION = "public_privilege_exemption";
        }
    }
}
