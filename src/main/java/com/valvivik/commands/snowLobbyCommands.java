/*
 * Handles the /snowlobby command: enable and disable set the "enabled" key, setworld sets "world",
 * and getworld reports it, all through the plugin's shared config object, with each change saved
 * to config.yml in the data folder. Player senders need a permission for every subcommand, while
 * any other sender, such as the console, skips the check.
 */
package com.valvivik.commands;

import com.valvivik.SnowLobby;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class snowLobbyCommands implements CommandExecutor {

    private SnowLobby snowLobby;

    public snowLobbyCommands(SnowLobby lobby) {
        this.snowLobby = lobby;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        try {
            // Decides once which branch each subcommand takes: players go through hasPermission,
            // and any other sender acts directly.
            boolean isPlayer = (commandSender instanceof Player);
            FileConfiguration config = snowLobby.getConfig();

            // With no arguments at all, a banner and usage list are shown and nothing changes.
            if (indexNotExists(args, 0)) {
                commandSender.sendMessage(ChatColor.GOLD + "===[ Snowlobby by Frostmere ]===");
                commandSender.sendMessage(ChatColor.GREEN + " Usage: /snowlobby <enable|disable|setworld|getworld>");
                commandSender.sendMessage(ChatColor.BLUE + " Hope you like the snow :)");
                return true;
            }
            // Lower-casing makes subcommands case-insensitive, so "/snowlobby SetWorld lobby"
            // lands in the setworld case.
            switch (args[0].toLowerCase()) {
                case "enable":
                    if (isPlayer) {
                        // The same snowlobby.enable permission gates both this case and disable.
                        if (commandSender.hasPermission("snowlobby.enable")) {
                            config.set("enabled", true);
                            // Saving writes the whole in-memory config, so any other unsaved
                            // changes go to disk too; an IOException here jumps to the catch
                            // below.
                            config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                            commandSender.sendMessage(ChatColor.GREEN + "You successfully activated SnowLobby");
                            commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                        } else {
                            commandSender.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
                        }
                    } else {
                        config.set("enabled", true);
                        config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                        commandSender.sendMessage("You successfully activated SnowLobby");
                        commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                    }
                    return true;
                case "disable":
                    if (isPlayer) {
                        if (commandSender.hasPermission("snowlobby.enable")) {
                            config.set("enabled", false);
                            config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                            commandSender.sendMessage(ChatColor.GREEN + "You successfully deactivated SnowLobby");
                            commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                        } else {
                            commandSender.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
                        }
                    } else {
                        config.set("enabled", false);
                        config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                        commandSender.sendMessage("You successfully deactivated SnowLobby");
                        commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                    }
                    return true;
                case "setworld":
                    // The world name must be the second argument; "/snowlobby setworld" alone
                    // prints this hint and saves nothing.
                    if (indexNotExists(args, 1)) {
                        commandSender.sendMessage("/snowlobby setworld <world>");
                        return true;
                    }
                    if (isPlayer) {
                        if (commandSender.hasPermission("snowlobby.setworld")) {
                            // The stored name is lower-cased, while the reply echoes args[1] as
                            // typed; for example "Lobby" is stored as "lobby".
                            config.set("world", args[1].toLowerCase());
                            config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                            commandSender.sendMessage(ChatColor.GREEN + "You successfully set SnowLobby to world: " +args[1]);
                            commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                        } else {
                            commandSender.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
                        }
                    } else {
                        config.set("world", args[1].toLowerCase());
                        config.save(snowLobby.getDataFolder().getAbsolutePath() + "/config.yml");
                        commandSender.sendMessage("You successfully set SnowLobby to world: " +args[1]);
                        commandSender.sendMessage(ChatColor.YELLOW + "Please restart your server for the changes to take effect");
                    }
                    return true;
                case "getworld":
                    if (isPlayer) {
                        // Reading the world only needs snowlobby.setworld and never saves.
                        if (commandSender.hasPermission("snowlobby.setworld")) {
                            commandSender.sendMessage(ChatColor.GREEN + "Snowlobby world is set to: " + config.getString("world"));
                        } else {
                            commandSender.sendMessage(ChatColor.RED + "You dont have permissions to use this command.");
                        }
                    } else {
                        commandSender.sendMessage("Snowlobby world is set to: " + config.getString("world"));
                    }
                    return true;
                // Unknown subcommands get a short usage line and still fall through to return
                // true.
                default:
                    commandSender.sendMessage("/snowlobby <enable|disable|setworld>");
            }
            return true;
        } catch (IOException ex) {
            snowLobby.getLogger().warning("Couldn't find config file. Please report this as a bug.");
            return false;
        }

    }

    /**
     * Treats any exception from reading array[index] as absence: with args of length 1, index 1
     * throws ArrayIndexOutOfBoundsException and this returns true, while index 0 returns false.
     */
    private boolean indexNotExists(String[] array, int index) {
        try {
            String test = array[index];
            return false;
        } catch (Exception ex) {
            return true;
        }
    }
}
