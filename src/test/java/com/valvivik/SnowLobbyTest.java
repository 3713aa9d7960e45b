/*
 * Starts the plug-in on a StandInServer whose plugins folder is a fresh JUnit temporary directory,
 * then drives it the way a server would: it dispatches command lines, fires fade events and stops
 * the plug-in. Each test then checks the written config.yml, the first reply to a sender, the
 * captured log records or whether the fade was cancelled. Tests that need a preset config write it
 * before start(), because loading calls onEnable.
 */
package com.valvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.Sender;
import org.bukkit.StandInServer.User;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SnowLobbyTest {

    /**
     * The expected first reply whenever a sender lacks the permission for a subcommand.
     */
    private static final String REFUSAL = ChatColor.RED + "You dont have permissions to use this command.";

    /**
     * JUnit makes a new directory for each test, so every test begins with no config file.
     */
    @TempDir
    File plugins;

    private StandInServer start() throws Exception {
        StandInServer server = new StandInServer(plugins);
        server.load(getClass().getClassLoader());
        return server;
    }

    /**
     * This relies on plugin.yml naming the plug-in SnowLobby, since the data folder is the plugins
     * folder joined with that name.
     */
    private Path configFile() {
        return plugins.toPath().resolve("SnowLobby/config.yml");
    }

    private String config() throws Exception {
        return new String(Files.readAllBytes(configFile()), "UTF-8");
    }

    private static String run(StandInServer server, Sender sender, String line) {
        server.dispatch(sender, line);
        // Only the first reply is returned, so callers pass a new Sender to read this command's
        // answer; with no reply at all, get(0) throws.
        return sender.messages.get(0);
    }

    private static List<String> log() {
        List<String> records = new ArrayList<>();
        // The filter collects each message and returns true, so records are still logged. The
        // filter stays on the shared logger, so call this after start() and just before the step
        // whose records you want.
        Logger.getLogger("SnowLobby").setFilter(record -> records.add(record.getMessage()));
        return records;
    }

    @Test
    void firstStartWritesDefaultsAndKeepsSnowInAnyWorld() throws Exception {
        StandInServer server = start();
        // The exact text also fixes the key order (enabled, then world) and the block style.
        assertEquals("enabled: true\nworld: global\n", config());
        assertTrue(server.fade("any_world", Material.SNOW));
    }

    @Test
    void startWithConfigKeepsSnowOnlyWhenEnabled() throws Exception {
        Files.createDirectories(configFile().getParent());
        // This file has no world key, yet snow must still be kept in "world".
        Files.write(configFile(), "enabled: true\n".getBytes("UTF-8"));
        assertTrue(start().fade("world", Material.SNOW));
        Files.write(configFile(), "enabled: false\nworld: global\n".getBytes("UTF-8"));
        // A new server makes a new plug-in instance, which reads the rewritten file afresh.
        assertFalse(start().fade("world", Material.SNOW));
    }

    @Test
    void stopLogsDeactivation() throws Exception {
        StandInServer server = start();
        List<String> log = log();
        server.disable();
        assertTrue(log.contains("SnowLobby successfully deactivated."));
    }

    @Test
    void usageWithoutOrWithUnknownSubcommand() throws Exception {
        StandInServer server = start();
        assertEquals(ChatColor.GOLD + "===[ Snowlobby by Frostmere ]===", run(server, new Sender(), "snowlobby"));
        assertEquals("/snowlobby <enable|disable|setworld>", run(server, new Sender(), "snowlobby bogus"));
    }

    @Test
    void enableAndDisableSaveConfigForConsoleAndPermittedPlayer() throws Exception {
        StandInServer server = start();
        // The console has every permission; the player holds only snowlobby.enable, which must
        // cover disable too. "ENABLE" checks that subcommands ignore case.
        for (Sender sender : new Sender[] {new Sender(), new User("snowlobby.enable")}) {
            run(server, sender, "snowlobby disable");
            assertTrue(config().contains("enabled: false"));
            run(server, sender, "snowlobby ENABLE");
            assertTrue(config().contains("enabled: true"));
        }
        // A player holding only snowlobby.setworld is refused, and the stored value is left as it
        // was.
        assertEquals(REFUSAL, run(server, new User("snowlobby.setworld"), "snowlobby disable"));
        assertTrue(config().contains("enabled: true"));
    }

    @Test
    void setworldStoresLowerCaseAndMovesProtectionAtOnce() throws Exception {
        StandInServer server = start();
        assertEquals("/snowlobby setworld <world>", run(server, new Sender(), "snowlobby setworld"));
        run(server, new User("snowlobby.setworld"), "snowlobby setworld World_Nether");
        assertTrue(config().contains("world: world_nether"));
        // The fade check ignores case ("WORLD_NETHER" matches "world_nether"), and protection
        // leaves the old world at once.
        assertTrue(server.fade("WORLD_NETHER", Material.ICE));
        assertFalse(server.fade("world", Material.ICE));
    }

    @Test
    void getworldTellsStoredWorldOnlyWithPermission() throws Exception {
        StandInServer server = start();
        assertEquals("Snowlobby world is set to: global", run(server, new Sender(), "snowlobby getworld"));
        // snowlobby.enable does not grant getworld.
        assertEquals(REFUSAL, run(server, new User("snowlobby.enable"), "snowlobby getworld"));
    }

    @Test
    void fadeKeepsOnlySnowAndIce() throws Exception {
        StandInServer server = start();
        for (Material material : Material.values()) {
            // With the default world "global", every stub Material except FIRE must be kept; the
            // material name labels a failure.
            assertEquals(material != Material.FIRE, server.fade("world", material), material.name());
        }
    }

    @Test
    void saveErrorReturnsFalseAndLogsWarning() throws Exception {
        // A plain file stands where the SnowLobby folder should be, so writing config.yml beneath
        // it fails.
        Files.createFile(configFile().getParent());
        StandInServer server = start();
        List<String> log = log();
        assertFalse(server.dispatch(new Sender(), "snowlobby enable"));
        assertTrue(log.contains("Couldn't find config file. Please report this as a bug."));
    }
}
