// Stand-in for Bukkit's ProjectileHitEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Arrow;

public class ProjectileHitEvent {
	private final Arrow entity;

	public ProjectileHitEvent(Arrow entity) { this.entity = entity; }

	/**
	 * Only arrows here, not any projectile.
	 */
	public Arrow getEntity() { return entity; }
}
