// Stand-in for Bukkit's World: it prints what happens to it.
package org.bukkit;

import java.io.PrintStream;

public class World {
	private final String name;
	private final PrintStream out;

	World(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() { return name; }

	public void setTime(long time) { out.println("[" + name + "] time set to " + time); }

	/**
	 * Only prints, unlike Bukkit, whose explosion breaks blocks.
	 */
	public void createExplosion(Location location, float power) {
		out.println("[" + name + "] explosion of power " + power + " at " + location);
	}
}
