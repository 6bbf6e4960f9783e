/*
 * Handles two player events. An operator who joins while plugin.MessageEnabled is on, and whose
 * updateChecker reports a newer version, is sent that version and its download link. A player
 * named in plugin.pickaxePlayers who damages a block while holding any item whose type ends in
 * _PICKAXE breaks it at once.
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class MyPlayerListener implements Listener {
	private PlusCommands plugin;

	public MyPlayerListener(PlusCommands plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// updateNeeded fetches the feed again on every such join and sets the version and link
		// that the next lines read, so it has to run first.
		if(player.isOp() && plugin.MessageEnabled && plugin.updateChecker != null && plugin.updateChecker.updateNeeded()) {
			String name = plugin.getDescription().getName();
			player.sendMessage(ChatColor.GOLD + "[" + name + "]" + ChatColor.GREEN + " A newer version is available : V" + plugin.updateChecker.getVersion());
			player.sendMessage(ChatColor.GOLD + "[" + name + "]" + ChatColor.GREEN + " Download Link : " + plugin.updateChecker.getLink());
		}
	}

	@EventHandler
	public void onBlockDamage(BlockDamageEvent event) {
		if(plugin.pickaxePlayers.contains(event.getPlayer().getName()) && event.getItemInHand().getType().name().endsWith("_PICKAXE")) {
			event.setInstaBreak(true);
		}
	}
}
