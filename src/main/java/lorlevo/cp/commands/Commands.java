/*
 * Maps chat commands onto party actions over the shared maps in Core. Every action is registered
 * twice, once as a chatparty subcommand and once as a short command, with identical bodies, so a
 * change to one must be copied to its twin. Invites are stored by the target's UUID and are used
 * up on accept or deny. Membership changes go through ChatParty so the players map stays in step.
 * Every handler returns success and reports its outcome only as chat messages.
 */
package lorlevo.cp.commands;

import lorlevo.cp.ChatParty;
import lorlevo.cp.Core;
import lorlevo.cp.language.Language;
import lorlevo.cp.language.LanguageUtil;

import net.crytec.api.devin.commands.ArgumentStream;
import net.crytec.api.devin.commands.Command;
import net.crytec.api.devin.commands.CommandResult;
import net.crytec.api.devin.commands.Commandable;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements Commandable {

	@Command(struct = "chatparty create", aliases = "cpc")
	public CommandResult createChatParty(Player sender) {
		sender.sendMessage(Language.CCPS.toChatString());
		// The constructor runs addMember, which first takes the sender out of any party they are
		// in, so creating while already in one moves them into a new party on their own.
		new ChatParty(sender);
		return CommandResult.success();
	}

	@Command(struct = "cpc")
	public CommandResult sCreateChatParty(Player sender) {
		// Same steps as createChatParty, registered as its own short command.
		sender.sendMessage(Language.CCPS.toChatString());
		new ChatParty(sender);
		return CommandResult.success();
	}

	@Command(struct = "chatparty reload", perms = "chatparty.reload")
	public CommandResult reloadChatParty(CommandSender sender) {
		// Constructing LanguageUtil again is how the language text is reloaded, the same call
		// onEnable makes at startup.
		new LanguageUtil();
		sender.sendMessage("§aLanguage file has been reloaded.");
		return CommandResult.success();
	}

	@Command(struct = "chatparty invite", aliases = "cpi", params = { "name" })
	public CommandResult chatPartyInvite(Player sender, Player target) {
		// An inviter without a party gets one first, so the players lookup when the invite is
		// stored is never null.
		if (!Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			new ChatParty(sender);
			sender.sendMessage(Language.CCPS.toChatString());
		}
		if (target != null) {
			if (target != sender) {
				// Invites are keyed by the target's UUID, so each player holds at most one pending
				// invite and a newer one replaces the older. The stored value is the party object
				// itself, so accepting later joins that party even if the inviter has since left
				// it.
				Core.getPlugin().invites.put(target.getUniqueId(), Core.getPlugin().players.get(sender.getUniqueId()));
				sender.sendMessage(Language.CPIS.toChatString().replace("%player%", target.getName()));
				target.sendMessage(Language.CPGI.toChatString().replace("%player%", sender.getName()));
			} else {
				// Inviting yourself is refused, but a party created above for the sender remains.
				sender.sendMessage(Language.CPIF.toChatString());
			}
		} else {
			// A null target gets CPINO and nothing is stored.
			sender.sendMessage(Language.CPINO.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cpi", params = { "name" })
	public CommandResult sChatPartyInvite(Player sender, Player target) {
		if (!Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			new ChatParty(sender);
			sender.sendMessage(Language.CCPS.toChatString());
		}
		if (target != null) {
			if (target != sender) {
				Core.getPlugin().invites.put(target.getUniqueId(), Core.getPlugin().players.get(sender.getUniqueId()));
				sender.sendMessage(Language.CPIS.toChatString().replace("%player%", target.getName()));
				target.sendMessage(Language.CPGI.toChatString().replace("%player%", sender.getName()));
			} else {
				sender.sendMessage(Language.CPIF.toChatString());
			}
		} else {
			sender.sendMessage(Language.CPINO.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty accept", aliases = "cpa")
	public CommandResult chatPartyAccept(Player sender) {
		if (Core.getPlugin().invites.containsKey(sender.getUniqueId())) {
			// Accepting uses up the invite, so it can't be accepted again later.
			Core.getPlugin().invites.remove(sender.getUniqueId()).addMember(sender);
			sender.sendMessage(Language.CPAS.toChatString());
			// This lookup runs after addMember, so it finds the party just joined. The joiner is a
			// member by then and also gets the join notice, and this overload sends nothing to
			// spying players.
			Core.getPlugin().players.get(sender.getUniqueId()).sendMessage(Language.CPHJ.toChatString().replace("%player%", sender.getName()));
		} else {
			sender.sendMessage(Language.CPAF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cpa")
	public CommandResult sChatPartyAccept(Player sender) {
		if (Core.getPlugin().invites.containsKey(sender.getUniqueId())) {
			Core.getPlugin().invites.remove(sender.getUniqueId()).addMember(sender);
			sender.sendMessage(Language.CPAS.toChatString());
			Core.getPlugin().players.get(sender.getUniqueId()).sendMessage(
					Language.CPHJ.toChatString().replace("%player%", sender.getName()));
		} else {
			sender.sendMessage(Language.CPAF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty deny", aliases = "cpd")
	public CommandResult chatPartyDeny(Player sender) {
		if (Core.getPlugin().invites.containsKey(sender.getUniqueId())) {
			// Denying only drops the invite and leaves party membership untouched. The no-invite
			// reply reuses CPAF, as accept does.
			Core.getPlugin().invites.remove(sender.getUniqueId());
			sender.sendMessage(Language.CPDS.toChatString());
		} else {
			sender.sendMessage(Language.CPAF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cpd")
	public CommandResult sChatPartyDeny(Player sender) {
		if (Core.getPlugin().invites.containsKey(sender.getUniqueId())) {
			Core.getPlugin().invites.remove(sender.getUniqueId());
			sender.sendMessage(Language.CPDS.toChatString());
		} else {
			sender.sendMessage(Language.CPAF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty leave", aliases = "cpl")
	public CommandResult chatPartyLeave(Player sender) {
		if (Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			ChatParty cp = Core.getPlugin().players.get(sender.getUniqueId());
			// removeMember drops the sender's players entry and re-maps the remaining members. A
			// party left with no members can no longer be reached through players, only through
			// any invite still pointing at it.
			cp.removeMember(sender);
			cp.updatePlayers();
			sender.sendMessage(Language.CPLS.toChatString());
		} else {
			sender.sendMessage(Language.CPNC.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cpl")
	public CommandResult sChatPartyLeave(Player sender) {
		if (Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			ChatParty cp = Core.getPlugin().players.get(sender.getUniqueId());
			cp.removeMember(sender);
			cp.updatePlayers();
			sender.sendMessage(Language.CPLS.toChatString());
		} else {
			sender.sendMessage(Language.CPNC.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty", aliases = "cp", params = { "message" })
	public CommandResult sendMessage(Player sender, ArgumentStream message) {
		if (Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			// implode joins the message arguments into one string. The party's sendMessage sends a
			// copy naming the sender and recipients to each spying player, then the formatted
			// message to each online member, the sender included.
			Core.getPlugin().players.get(sender.getUniqueId()).sendMessage(message.implode(), sender);
		} else {
			sender.sendMessage(Language.CPF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cp", params = { "message" })
	public CommandResult sSendMessage(Player sender, ArgumentStream message) {
		if (Core.getPlugin().players.containsKey(sender.getUniqueId())) {
			Core.getPlugin().players.get(sender.getUniqueId()).sendMessage(message.implode(), sender);
		} else {
			sender.sendMessage(Language.CPF.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty members")
	public CommandResult chatPartyMembers(Player sender) {
		// A player who is in no party gets no reply at all.
		if (Core.getPlugin().players.get(sender.getUniqueId()) != null) {
			for (Player m : Core.getPlugin().players.get(sender.getUniqueId()).getMembers()) {
				// Sends one line per member, the sender included, in join order.
				sender.sendMessage(Language.CPMC + m.getName());
			}
		}
		return CommandResult.success();
	}

	@Command(struct = "cpm")
	public CommandResult sChatPartyMembers(Player sender) {
		if (Core.getPlugin().players.get(sender.getUniqueId()) != null) {
			for (Player m : Core.getPlugin().players.get(sender.getUniqueId()).getMembers()) {
				sender.sendMessage(Language.CPMC + m.getName());
			}
		}
		return CommandResult.success();
	}

	@Command(struct = "chatparty spy", perms = "chatparty.spy")
	public CommandResult chatPartySpy(Player sender) {
		// The same command turns spying on and off. Spy status is not saved and is cleared when
		// the player quits.
		if (Core.getPlugin().spyplayers.contains(sender)) {
			Core.getPlugin().spyplayers.remove(sender);
			sender.sendMessage(Language.CPSOF.toChatString());
		} else {
			Core.getPlugin().spyplayers.add(sender);
			sender.sendMessage(Language.CPSO.toChatString());
		}
		return CommandResult.success();
	}

	@Command(struct = "cps", perms = "chatparty.spy")
	public CommandResult sChatPartySpy(Player sender) {
		// The short form checks the same permission as chatparty spy.
		if (Core.getPlugin().spyplayers.contains(sender)) {
			Core.getPlugin().spyplayers.remove(sender);
			sender.sendMessage(Language.CPSOF.toChatString());
		} else {
			Core.getPlugin().spyplayers.add(sender);
			sender.sendMessage(Language.CPSO.toChatString());
		}
		return CommandResult.success();
	}

}
