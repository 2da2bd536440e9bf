// Stand-in for the command library net.crytec.api.devin.commands, which no registry serves.
package net.crytec.api.devin.commands;

/** The arguments left after a command's struct and its other parameters. */
public class ArgumentStream {

	private final String[] args;

	public ArgumentStream(String[] args) {
		this.args = args;
	}

	/** The arguments joined with single spaces. */
	public String implode() {
		return String.join(" ", args);
	}
}
