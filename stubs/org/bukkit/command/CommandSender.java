// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
