/*
 * Bukkit plugin entry point that, on enable, caches the logger, loaded config and plugin manager,
 * writes a default config.yml when none exists, and then registers the block fade listener only if
 * the "enabled" key is true. The command executor is bound whatever that flag says, so settings
 * can still be changed while fading is unprotected.
 */
package com.valvivik;

import com.valvivik.commands.snowLobbyCommands;
import com.valvivik.events.BlockFadeListener;
import com.valvivik.util.Metrics;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SnowLobby extends JavaPlugin {


    private Logger logger;
    private FileConfiguration config;
    private PluginManager manager;


    public void onEnable() {
        logger = getLogger();
        config = getConfig();
        manager = getServer().getPluginManager();

        new Metrics(this);

        // Runs after getConfig, so the defaults are added to the same object read below; on a
        // first start this makes "enabled" true before the check.
        createConfig();

        if (!config.getBoolean("enabled")) {
            logger.warning("Snowlobby is not enabled. If this is not intended please activate it in the config.");
        } else {
            logger.info("SnowLobby is enabled for world: " + config.getString("world"));
            manager.registerEvents(new BlockFadeListener(this), this);
        }

        getCommand("snowlobby").setExecutor(new snowLobbyCommands(this));

        logger.info("SnowLobby by Frostmere sucessfully activated.");

    }

    public void onDisable() {
        logger.info("SnowLobby successfully deactivated.");
    }


    private void createConfig() {
        File configfile = new File(getDataFolder().getAbsolutePath() + "/config.yml");
        if (!configfile.exists()) {
            logger.info("Config does not exist. Creating a new one for you now.");
            config.addDefault("enabled", true);
            config.addDefault("world", "global");
            config.options().copyDefaults(true);
            saveConfig();
        } else {
            logger.info("Config already exists.");
        }
    }
}
