// Stand-in for the command library net.crytec.api.devin.commands, which no registry serves.
package net.crytec.api.devin.commands;

public interface Commandable {
}
