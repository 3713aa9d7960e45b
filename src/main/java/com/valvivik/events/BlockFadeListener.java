/*
 * Stops snow and ice blocks from fading by cancelling BlockFadeEvent, either in every world or
 * only in the one named by the config's "world" key.
 */
package com.valvivik.events;

import com.valvivik.SnowLobby;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFadeEvent;

public class BlockFadeListener implements Listener {


    private SnowLobby snowLobby;
    private String world;

    public BlockFadeListener(SnowLobby lobby) {
        this.snowLobby = lobby;
    }

    @EventHandler
    public void onBlockFade(BlockFadeEvent e) {
        // Read on every event, so a world set through the command is seen at the next fade without
        // re-registering; the field only holds the latest value.
        world = snowLobby.getConfig().getString("world");
        Material mat = e.getBlock().getType();

        if (mat == Material.SNOW || mat == Material.ICE || mat == Material.SNOW_BLOCK || mat == Material.FROSTED_ICE || mat == Material.PACKED_ICE) {
            // "global", or no world key, protects these blocks in every world.
            if (world == null || world.contentEquals("global")) {
                e.setCancelled(true);
            } else {
                // the stored world name is lower-cased by the setworld command
                if (e.getBlock().getWorld().getName().equalsIgnoreCase(world)) {
                    e.setCancelled(true);
                }
            }
        }
    }
}
