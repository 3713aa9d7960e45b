// Stand-in for a Bukkit server: it loads plug-ins, runs their commands and hands them events; main is
// its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

    private final File pluginsFolder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** Loads and enables the plug-in whose plugin.yml the loader holds. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand());
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored and handlers are never unregistered, whereas Bukkit ties
        // each registration to its plug-in.
        listeners.add(listener);
    }

    /** Hands the event to every @EventHandler method that takes it. */
    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in reflection order with no EventPriority ordering or
                // ignoreCancelled filtering, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /** Returns true when a listener kept the block from fading. */
    public boolean fade(String world, Material material) throws Exception {
        BlockFadeEvent event = new BlockFadeEvent(new Block() {
            public Material getType() {
                return material;
            }

            public World getWorld() {
                return () -> world;
            }
        });
        callEvent(event);
        return event.isCancelled();
    }

    /** Runs a command line, its first word naming the command, and returns the executor's answer. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        // Unlike Bukkit, no plugin.yml permission is checked and a false result sends no usage
        // text.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** The console, with every permission; a User is a player. */
    public static class Sender implements CommandSender {

        public final List<String> messages = new ArrayList<>();
        Set<String> permissions;

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return permissions == null || permissions.contains(name);
        }
    }

    public static class User extends Sender implements Player {

        public User(String... permissions) {
            this.permissions = new HashSet<>(Arrays.asList(permissions));
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        StandInServer server = new StandInServer(new File("plugins"));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" +", 4);
            if (words[0].equals("fade")) {
                System.out.println(server.fade(words[1], Material.valueOf(words[2])) ? "kept" : "faded");
                continue;
            }
            boolean player = words[0].equals("as");
            Sender sender = player ? new User(words[2].split(",")) : new Sender();
            server.dispatch(sender, player ? words[3] : line);
            for (String message : sender.messages) {
                System.out.println((player ? words[1] + ": " : "") + message.replaceAll("\u00a7.", ""));
            }
        }
        server.disable();
    }
}
