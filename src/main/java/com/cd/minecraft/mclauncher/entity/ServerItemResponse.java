/*
 * Server reply listing shared servers; ServerLoader stores each servers entry when its first page
 * is empty.
 */
package com.cd.minecraft.mclauncher.entity;

import com.cd.minecraft.mclauncher.dao.ServerItems;

import java.util.List;

/**
 * The shared server list, under "servers".
 */
public class ServerItemResponse {
    private List<ServerItems> servers;

    public List<ServerItems> getServers() {
        return servers;
    }
}
