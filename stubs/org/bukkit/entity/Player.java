// Stand-in for Bukkit's Player: a plain class holding one player's state.
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final PrintStream out;
	private final String name;
	private final Location location;
	private String displayName, playerListName, customName;
	private Location compassTarget;
	private boolean op, customNameVisible, canPickupItems = true;
	private double health = 20;
	private int foodLevel = 20, remainingAir = 300;

	public Player(PrintStream out, String name, Location location) {
		this.out = out;
		this.name = displayName = playerListName = name;
		this.location = location;
	}

	public void sendMessage(String message) { out.println("[" + name + "] " + message); }

	// With no permissions plugin, operators have every permission.
	public boolean hasPermission(String permission) { return op; }

	public String getName() { return name; }
	public Server getServer() { return Bukkit.getServer(); }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	/**
	 * The same fixed address for every player.
	 */
	public InetSocketAddress getAddress() { return new InetSocketAddress("127.0.0.1", 25565); }
	/**
	 * Game mode, flying, level and experience are fixed here, whatever happens to the player.
	 */
	public GameMode getGameMode() { return GameMode.SURVIVAL; }
	public boolean isFlying() { return false; }
	public int getLevel() { return 0; }
	public float getExp() { return 0; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public void setPlayerListName(String playerListName) { this.playerListName = playerListName; }
	public void setCustomName(String customName) { this.customName = customName; }
	public void setCustomNameVisible(boolean customNameVisible) { this.customNameVisible = customNameVisible; }
	public boolean getCanPickupItems() { return canPickupItems; }
	public void setCanPickupItems(boolean canPickupItems) { this.canPickupItems = canPickupItems; }
	public Location getCompassTarget() { return compassTarget; }
	public void setCompassTarget(Location compassTarget) { this.compassTarget = compassTarget; }
	public double getHealth() { return health; }
	/**
	 * Any value is kept, where Bukkit rejects health below 0 or above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public int getFoodLevel() { return foodLevel; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public int getRemainingAir() { return remainingAir; }
	public void setRemainingAir(int remainingAir) { this.remainingAir = remainingAir; }
}
