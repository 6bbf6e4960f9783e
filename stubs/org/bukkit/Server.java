// Stand-in for a Bukkit server, not Bukkit: it loads the plugin that plugin.yml names, then takes typed lines.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private final World world;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		this.world = new World("world", out);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(System.out, true, "UTF-8"));
		server.start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				server.type(line);
			} catch (Exception e) {
				server.out.println(e);
			}
		}
		server.plugin.onDisable();
	}

	public JavaPlugin start(File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String name = words.length > 1 ? words[1] : "";
		Player player = getPlayer(name);
		if (name.startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? this : getPlayer(words[0]);
			String label = name.substring(1);
			// The usage text is sent as it stands, and "null" when there is none. Bukkit replaces
			// <command> with the label and sends nothing for an empty usage.
			if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
				sender.sendMessage("" + ((Map<?, ?>) plugin.getDescription().getCommands().get(label)).get("usage"));
		} else if (words[0].equals("join")) {
			player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(out, name, new Location(world, 0, 64, 0)));
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[0].equals("shoot")) {
			Location at = player.getLocation();
			Arrow arrow = new Arrow(player, new Location(world, at.x + 5, at.y, at.z));
			pluginManager.callEvent(new ProjectileHitEvent(arrow));
			out.println("[world] " + name + "'s arrow " + (arrow.isDead() ? "is gone" : "lands at " + arrow.getLocation()));
		} else if (words[0].equals("dig")) {
			BlockDamageEvent event = new BlockDamageEvent(player, new ItemStack(Material.valueOf(words[2].toUpperCase())));
			pluginManager.callEvent(event);
			out.println("[world] the block " + name + " digs " + (event.getInstaBreak() ? "breaks" : "does not break") + " at once");
		} else {
			out.println("Unknown line: " + line);
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }

	/**
	 * Matches only the whole name, ignoring case; Bukkit's getPlayer also matches a name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	public String getName() { return "CONSOLE"; }

	public boolean hasPermission(String permission) { return true; }

	public void sendMessage(String message) { out.println("[CONSOLE] " + message); }
}
