package lorlevo.cp;

import com.google.common.collect.Lists;

import lorlevo.cp.language.Language;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class ChatParty {
	
	private ArrayList<Player> members = Lists.newArrayList();

	public ChatParty(Player c) {
		// The creator leaves the party they were mapped to before.
		this.addMember(c);
	}
	
	/**
	 * Spies receive every party message, including ones from parties they are not in, even while
	 * offline members are skipped below.
	 */
	public void sendMessage(String m, Player sender) {
		StringBuilder spym = new StringBuilder()
				.append("§c[§a" + sender.getName()+" §4->§a ");
		for (Player t : this.getMembers()) {
			if (t != sender) {
				spym.append(t.getName() + ", ");
			}
		}
		String msg = spym.toString();
		// Drops the trailing ", " left by the loop, if there are other members.
		if (msg.endsWith(", ")) {
			msg = msg.substring(0, msg.length() - 2);
		}
		msg += "§c] §4 = §7 "+m;
		for (Player p : Core.getPlugin().spyplayers) {
			p.sendMessage(msg);
		}
		for (Player p : this.getMembers()) {
			if (p.isOnline()) {
				p.sendMessage(Language.CPM.toChatString().replace("%message%", m).replace("%player%", sender.getName()));
			}
		}
	}
	
	public void sendMessage(String m) {
		for (Player p : this.getMembers()) {
			if (p.isOnline()) {
				p.sendMessage(Language.CPM.toString().replace("%message%", m).replace("%player%", ""));
			}
		}
	}
	
	/**
	 * Leaves the party the player is mapped to first, so they stand in one party only.
	 */
	public void addMember(Player p) {
		if (Core.getPlugin().players.containsKey(p.getUniqueId())) {
			Core.getPlugin().players.get(p.getUniqueId()).removeMember(p);
		}
		this.getMembers().add(p);
		Core.getPlugin().players.put(p.getUniqueId(), this);
		updatePlayers();
	}
	
	/**
	 * Only acts if the player is a member, so a repeated leave or quit does not clear a mapping
	 * that now points to another party.
	 */
	public void removeMember(Player p) {
    	if (this.getMembers().contains(p)) {
    		this.getMembers().remove(p);
    		Core.getPlugin().players.remove(p.getUniqueId());
    		updatePlayers();
    	}
	}
	
	public void updatePlayers() {
		for (Player player : this.getMembers()) {
			Core.getPlugin().players.put(player.getUniqueId(), this);
		}
	}

	public ArrayList<Player> getMembers() {
		return members;
	}

}
