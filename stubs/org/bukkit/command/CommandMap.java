// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {

	private final Map<String, Command> commands = new HashMap<>();

	public void register(Command command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	/** Runs the command registered under the line's first word; false when there is none. */
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
