// Stand-in for Bukkit's Material: the pickaxes and one other block.
package org.bukkit;

public enum Material { WOOD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLD_PICKAXE, DIAMOND_PICKAXE, DIRT }
