// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private boolean online = true;

	/** A player who has just joined with the given permissions. */
	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public String getName() {
		return name;
	}

	/** Derived from the name, as an offline-mode server does. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() {
		return online;
	}

	public void quit() {
		online = false;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only join-time names count; Bukkit also applies permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		if (online) {
			System.out.println(name + " <- " + message);
		}
	}
}
