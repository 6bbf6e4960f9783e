// Stand-in for Bukkit's Bukkit class: it reaches the running stand-in Server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) player.sendMessage(message);
	}

	public static Server getServer() { return server; }

	public static Player getPlayerExact(String name) { return server.getPlayer(name); }
}
