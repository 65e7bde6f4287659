/*
 * Holds the VIP configuration as a list of privileges, read-only through its getter.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * The VIP configuration: the privileges the VIP levels open.
 */
public class VipConfig {
    private List<Privilege> privileges;

    public List<Privilege> getPrivileges() {
        return privileges;
    }
}
