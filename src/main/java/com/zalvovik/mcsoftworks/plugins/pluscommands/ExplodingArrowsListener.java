/*
 * Makes arrows explode when the player who shot them is named in plugin.enabledPlayers. Every
 * other arrow, and every arrow shot by a non-player, is left alone. A matching arrow creates an
 * explosion of plugin.ExplosionSize where it landed and is then removed.
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ExplodingArrowsListener implements Listener {
	private PlusCommands plugin;

	public ExplodingArrowsListener(PlusCommands plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		if(event.getEntity() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getEntity();
			if(arrow.getShooter() instanceof Player && plugin.enabledPlayers.contains(((Player) arrow.getShooter()).getName())) {
				arrow.getWorld().createExplosion(arrow.getLocation(), plugin.ExplosionSize);
				arrow.remove();
			}
		}
	}
}
