// Stand-in for the command library net.crytec.api.devin.commands, which no registry serves.
package net.crytec.api.devin.commands;

public final class CommandResult {

	private static final CommandResult SUCCESS = new CommandResult();

	private CommandResult() {
	}

	public static CommandResult success() {
		return SUCCESS;
	}
}
