// Stand-in for Bukkit's BlockDamageEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockDamageEvent {
	private final Player player;
	private final ItemStack itemInHand;
	private boolean instaBreak;

	/**
	 * No block and no cancelling, unlike Bukkit's event.
	 */
	public BlockDamageEvent(Player player, ItemStack itemInHand) {
		this.player = player;
		this.itemInHand = itemInHand;
	}

	public Player getPlayer() { return player; }
	public ItemStack getItemInHand() { return itemInHand; }
	public boolean getInstaBreak() { return instaBreak; }
	public void setInstaBreak(boolean instaBreak) { this.instaBreak = instaBreak; }
}
