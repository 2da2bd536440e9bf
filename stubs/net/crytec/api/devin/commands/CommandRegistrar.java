// Stand-in for the command library net.crytec.api.devin.commands, which no registry serves.
package net.crytec.api.devin.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Registers the @Command methods of a Commandable in the server's command map. */
public class CommandRegistrar {

	private final Map<String, Label> labels = new HashMap<>();

	public CommandRegistrar(JavaPlugin plugin) {
	}

	/** Registers each struct under its first word, and each alias as one word standing for the whole struct. */
	public void registerCommands(Commandable commandable) {
		for (Method method : commandable.getClass().getMethods()) {
			Command command = method.getAnnotation(Command.class);
			if (command != null) {
				add(command.struct(), commandable, method);
				for (String alias : command.aliases()) {
					add(alias, commandable, method);
				}
			}
		}
	}

	private void add(String struct, Commandable commandable, Method method) {
		String[] words = struct.toLowerCase().split(" ");
		Label label = labels.get(words[0]);
		if (label == null) {
			label = new Label(words[0]);
			labels.put(words[0], label);
			Bukkit.getCommandMap().register(label);
		}
		label.entries.add(new Entry(Arrays.copyOfRange(words, 1, words.length), commandable, method));
		// the longest struct is tried first
		label.entries.sort((a, b) -> b.words.length - a.words.length);
	}

	private static final class Entry {
		final String[] words;
		final Commandable commandable;
		final Method method;

		Entry(String[] words, Commandable commandable, Method method) {
			this.words = words;
			this.commandable = commandable;
			this.method = method;
		}
	}

	private static final class Label extends org.bukkit.command.Command {
		final List<Entry> entries = new ArrayList<>();

		Label(String name) {
			super(name);
		}

		@Override
		public boolean execute(CommandSender sender, String label, String[] args) {
			for (Entry entry : entries) {
				int n = entry.words.length;
				if (args.length >= n && String.join(" ", entry.words).equalsIgnoreCase(String.join(" ", Arrays.copyOf(args, n)))) {
					run(entry, sender, Arrays.copyOfRange(args, n, args.length));
					return true;
				}
			}
			return false;
		}

		private void run(Entry entry, CommandSender sender, String[] args) {
			String perms = entry.method.getAnnotation(Command.class).perms();
			if (!perms.isEmpty() && !sender.hasPermission(perms)) {
				sender.sendMessage("§cYou do not have permission to use this command.");
				return;
			}
			Class<?>[] types = entry.method.getParameterTypes();
			Object[] values = new Object[types.length];
			values[0] = sender;
			int next = 0;
			for (int i = 1; i < types.length; i++) {
				if (types[i] == Player.class) {
					values[i] = next < args.length ? Bukkit.getPlayerExact(args[next++]) : null;
				} else if (types[i] == ArgumentStream.class) {
					values[i] = new ArgumentStream(Arrays.copyOfRange(args, next, args.length));
					next = args.length;
				}
			}
			try {
				entry.method.invoke(entry.commandable, values);
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException("Command " + getName() + " failed", e);
			}
		}
	}
}
