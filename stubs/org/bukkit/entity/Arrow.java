// Stand-in for Bukkit's Arrow.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Arrow {
	private final Player shooter;
	private final Location location;
	private boolean dead;

	public Arrow(Player shooter, Location location) {
		this.shooter = shooter;
		this.location = location;
	}

	/**
	 * Always a Player here; Bukkit's may return other sources.
	 */
	public Player getShooter() { return shooter; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public boolean isDead() { return dead; }
	public void remove() { dead = true; }
}
