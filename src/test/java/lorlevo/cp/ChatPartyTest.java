/*
 * Tests the chat-party plug-in end to end by starting ConsoleServer in a fresh temporary plugins
 * folder, typing console lines as players and comparing what the players were sent with expected
 * "name <- message" lines. Each test gets a new server with alice, bob and carol online, where
 * only carol holds chatparty.spy and chatparty.reload. Expected texts are built from the Language
 * constants, so they follow whatever language file was loaded. Party, invite and spy state are
 * checked through Core.getPlugin().
 */
package lorlevo.cp;

import static lorlevo.cp.language.Language.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in as the console start does and checks what the players receive. */
public class ChatPartyTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Kept so stop can restore the real stream; otherwise later tests and the runner would print
	 * into the buffer.
	 */
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		// Autoflush pushes every println into received at once, and UTF-8 matches the decoding in
		// type so the § colour codes survive.
		System.setOut(new PrintStream(received, true, "UTF-8"));
		ConsoleServer.start(plugins.getRoot());
		type("join alice", "join bob", "join carol chatparty.spy chatparty.reload");
	}

	@After
	public void stop() {
		System.setOut(out);
	}

	/** Types the lines and gives what the players received meanwhile. */
	private String type(String... lines) {
		// Each call returns only the output caused by its own lines.
		received.reset();
		for (String line : lines) {
			ConsoleServer.type(line);
		}
		return new String(received.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The output of each name followed by its message. */
	private static String gets(Object... nameAndMessage) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < nameAndMessage.length; i += 2) {
			// Matches the println of Player.sendMessage: gets("bob", "x") gives "bob <- x" and a
			// line separator. The arguments must come in pairs, since an odd count reads past the
			// end.
			s.append(nameAndMessage[i]).append(" <- ").append(nameAndMessage[i + 1]).append(System.lineSeparator());
		}
		return s.toString();
	}

	private static ChatParty partyOf(String name) {
		// Tests read null here as being in no party.
		return Core.getPlugin().players.get(Bukkit.getPlayerExact(name).getUniqueId());
	}

	private void aliceInvitesBobWhoAccepts() {
		type("alice cpi bob", "bob cpa");
	}

	@Test
	public void create() {
		assertEquals(gets("alice", CCPS.toChatString()), type("alice chatparty create"));
		assertEquals(Arrays.asList(Bukkit.getPlayerExact("alice")), partyOf("alice").getMembers());
	}

	@Test
	public void invite() {
		// Inviting while in no party first creates one, so CCPS comes before the invite lines.
		assertEquals(gets("alice", CCPS.toChatString(), "alice", CPIS.toChatString().replace("%player%", "bob"),
				"bob", CPGI.toChatString().replace("%player%", "alice")), type("alice chatparty invite bob"));
		assertSame(partyOf("alice"), Core.getPlugin().invites.get(Bukkit.getPlayerExact("bob").getUniqueId()));
		// Inviting oneself gives CPIF, and a name that is not online gives CPINO.
		assertEquals(gets("alice", CPIF.toChatString(), "alice", CPINO.toChatString()),
				type("alice cpi alice", "alice cpi nobody"));
	}

	@Test
	public void accept() {
		type("alice cpi bob");
		// The join notice is CPHJ put into CPM as the message with an empty sender name; toString
		// is used so the outer format gets no second prefix.
		String joined = CPM.toString().replace("%message%", CPHJ.toChatString().replace("%player%", "bob")).replace("%player%", "");
		assertEquals(gets("bob", CPAS.toChatString(), "alice", joined, "bob", joined), type("bob chatparty accept"));
		assertSame(partyOf("alice"), partyOf("bob"));
		// A second accept, or an accept with no invite at all, gives CPAF.
		assertEquals(gets("bob", CPAF.toChatString()), type("bob cpa"));
		assertEquals(gets("carol", CPAF.toChatString()), type("carol cpa"));
	}

	@Test
	public void deny() {
		type("alice cpi bob");
		assertEquals(gets("bob", CPDS.toChatString()), type("bob chatparty deny"));
		assertEquals(gets("bob", CPAF.toChatString()), type("bob cpa"));
		// Denying drops the invite, so the accept above fails and bob stays in no party.
		assertNull(partyOf("bob"));
	}

	@Test
	public void leave() {
		aliceInvitesBobWhoAccepts();
		ChatParty party = partyOf("bob");
		// Once bob has left, cpl answers CPNC because he is in no party.
		assertEquals(gets("bob", CPLS.toChatString(), "bob", CPNC.toChatString()), type("bob chatparty leave", "bob cpl"));
		assertNull(partyOf("bob"));
		assertEquals(Arrays.asList(Bukkit.getPlayerExact("alice")), party.getMembers());
	}

	@Test
	public void chatSeenBySpy() {
		aliceInvitesBobWhoAccepts();
		type("carol cps");
		String line = CPM.toChatString().replace("%message%", "hi all").replace("%player%", "alice");
		// The spy copy reaches carol before the members, showing the sender and the other members
		// inside the brackets.
		assertEquals(gets("carol", "§c[§aalice §4->§a bob§c] §4 = §7 hi all", "alice", line, "bob", line), type("alice chatparty hi all"));
		assertEquals(gets("carol", CPF.toChatString()), type("carol cp hi"));
	}

	@Test
	public void members() {
		aliceInvitesBobWhoAccepts();
		// CPMC is sent without the prefix, one line per member.
		assertEquals(gets("bob", CPMC + "alice", "bob", CPMC + "bob"), type("bob chatparty members"));
	}

	@Test
	public void spyToggles() {
		assertEquals(gets("carol", CPSO.toChatString()), type("carol chatparty spy"));
		assertTrue(Core.getPlugin().spyplayers.contains(Bukkit.getPlayerExact("carol")));
		assertEquals(gets("carol", CPSOF.toChatString()), type("carol cps"));
		assertTrue(Core.getPlugin().spyplayers.isEmpty());
		// bob lacks chatparty.spy, so his toggle leaves the spy set unchanged.
		type("bob cps");
		assertTrue(Core.getPlugin().spyplayers.isEmpty());
	}

	@Test
	public void reloadReadsEditedFile() throws Exception {
		Path file = new File(plugins.getRoot(), "ChatParty/language.properties").toPath();
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// (?m) lets ^ and $ match at each line, so only the CCPS line of the data-folder copy
		// changes.
		Files.write(file, text.replaceAll("(?m)^CCPS=.*$", "CCPS=§aEdited").getBytes(StandardCharsets.UTF_8));
		assertEquals(gets("carol", "§aLanguage file has been reloaded."), type("carol chatparty reload"));
		// cpc now sends the edited text, which proves reload read the file again.
		assertEquals(gets("carol", PREFIX + " §aEdited"), type("carol cpc"));
	}

	@Test
	public void quitDropsPartyAndInvite() {
		aliceInvitesBobWhoAccepts();
		type("alice cpi carol");
		// Taken before the quits because getPlayerExact gives null once a player is offline.
		Player bob = Bukkit.getPlayerExact("bob");
		Player carol = Bukkit.getPlayerExact("carol");
		type("quit bob", "quit carol");
		assertEquals(Arrays.asList(Bukkit.getPlayerExact("alice")), partyOf("alice").getMembers());
		assertFalse(Core.getPlugin().players.containsKey(bob.getUniqueId()));
		assertFalse(Core.getPlugin().invites.containsKey(carol.getUniqueId()));
	}

	@Test
	public void creatingOrJoiningLeavesTheOldParty() {
		aliceInvitesBobWhoAccepts();
		ChatParty old = partyOf("alice");
		// bob creates his own party and alice accepts carol's invite, so both leave the old party.
		type("bob cpc", "carol cpi alice", "alice cpa");
		assertTrue(old.getMembers().isEmpty());
		assertFalse(type("alice cp hi").contains("bob <- "));
	}

	@Test
	public void spyLineOfPartyOfOne() {
		type("alice cpc", "carol cps");
		// With no other members the bracket holds nothing after the arrow; startsWith skips
		// alice's own copy that follows.
		assertTrue(type("alice cp hi").startsWith(gets("carol", "§c[§aalice §4->§a §c] §4 = §7 hi")));
	}
}
