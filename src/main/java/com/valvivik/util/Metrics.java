// Stand-in for bStats' Metrics: SnowLobby has no bStats service id, so this collects and sends nothing.
package com.valvivik.util;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    /**
     * The plugin argument is unused and no state is kept.
     */
    public Metrics(JavaPlugin plugin) {
    }
}
