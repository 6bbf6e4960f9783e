/*
 * Tests the plugin end to end by loading it into the Server from stubs, typing lines at it, and
 * then checking the printed text, the plugin's fields or the players' state. type clears the
 * output before each batch and strips colour codes, so assertions compare plain text. feed serves
 * a one-item RSS document from a local HTTP server, which lets UpdateChecker be tested without the
 * real site. Each test gets a fresh temporary plugins folder, so the config is written anew every
 * time.
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import static org.junit.Assert.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

// Steve, an operator, and Alex join the stand-in server, which loads the plugin.
public class PlusCommandsTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * out collects everything the server prints. log collects only what the Minecraft logger
	 * records while start enables the plugin.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream(), log = new ByteArrayOutputStream();
	private Server server;
	private PlusCommands plugin;
	private Player steve;

	@Before
	public void start() throws Exception {
		// The handler is attached only around enable, so log holds only what enabling wrote.
		Handler handler = new StreamHandler(log, new SimpleFormatter());
		Logger.getLogger("Minecraft").addHandler(handler);
		enable();
		Logger.getLogger("Minecraft").removeHandler(handler);
		// Closing the StreamHandler flushes its buffered records into log, which the update test
		// reads.
		handler.close();
		type("join Steve", "op Steve", "join Alex");
		steve = server.getPlayer("Steve");
	}

	private void enable() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// Server.start names the data folder after plugin.yml's name, so config.yml lands at
		// <root>/PlusCommands/config.yml.
		plugin = (PlusCommands) server.start(folder.getRoot());
	}

	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.type(line);
		// A section sign followed by one character is a colour code as ChatColor prints it, so
		// both are dropped.
		return out.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	private void says(String said, String... lines) throws Exception {
		// Passes if the text appears anywhere in the output, so one expected fragment can run
		// across the end of one printed line and into the next.
		assertTrue(type(lines).contains(said));
	}

	private String feed(String newest) throws Exception {
		// Port 0 lets the system choose a free port, and the returned URL carries it.
		HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] rss = ("<rss><item><title>" + newest + "</title><link>http://x/9</link></item></rss>").getBytes();
		feed.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		return "http://127.0.0.1:" + feed.getAddress().getPort();
	}

	@Test
	public void enableWritesTheDefaultConfigAndReadsAnExistingOne() throws Exception {
		Path config = folder.getRoot().toPath().resolve("PlusCommands/config.yml");
		// The first enable, in start, wrote these defaults. Overwriting the file and enabling
		// again checks that values in the file win over them.
		assertEquals("enable-notifications: true\ncheck-for-updates: true\narrow-explosion-size: 2.0\n", Files.readString(config));
		Files.writeString(config, "enable-notifications: false\ncheck-for-updates: false\narrow-explosion-size: 5\n");
		enable();
		assertFalse(plugin.MessageEnabled || plugin.CheckForUpdates);
		// The YAML integer 5 still reads as a number, so the size becomes 5.0.
		assertEquals(5f, plugin.ExplosionSize, 0);
	}

	@Test
	public void updateCheckerComparesTheNewestVersionAndWarnsWhenUnreachable() throws Exception {
		// Expects that the check made while enabling could not reach dev.bukkit.org, logged a
		// warning, and that an up-to-date line followed.
		assertTrue(log.toString().matches("(?s).*Could not check for updates at http://dev.bukkit.org/.*up-to-date!.*"));
		UpdateChecker checker = new UpdateChecker(plugin, feed("PlusCommands v1.5"));
		assertTrue(checker.updateNeeded());
		assertEquals("1.5 http://x/9", checker.getVersion() + " " + checker.getLink());
		// Feed 1.5 needs an update but feed 1.4 does not, so the running plugin's version in
		// plugin.yml must be exactly "1.4".
		assertFalse(new UpdateChecker(plugin, feed("PlusCommands v1.4")).updateNeeded());
	}

	@Test
	public void joiningOperatorsHearOfANewerVersionWhileNotificationsAreOn() throws Exception {
		plugin.updateChecker = new UpdateChecker(plugin, feed("PlusCommands v1.5"));
		// Alex is made an operator and rejoins, so only Alex gets both lines. Bob joins as a
		// non-operator and gets nothing. Joining again reuses the stored Player and fires the join
		// event once more.
		assertEquals("[Alex] [PlusCommands] A newer version is available : V1.5\n[Alex] [PlusCommands] Download Link : http://x/9\n", type("op Alex", "join Alex", "join Bob"));
		plugin.MessageEnabled = false;
		assertEquals("", type("join Alex"));
	}

	@Test
	public void help() throws Exception {
		says("To toggle exploding arrows enter: /pc exparrow", "Steve /pc help");
	}

	@Test
	public void changename() throws Exception {
		says("your name is now changed to : Bob", "Steve /pc changename Bob");
		assertEquals("Bob", steve.getDisplayName());
	}

	@Test
	public void pickitems() throws Exception {
		says("Itempickup has been disabled!", "Steve /pc pickitems");
		assertFalse(steve.getCanPickupItems());
	}

	@Test
	public void setcompass() throws Exception {
		type("Steve /pc setcompass");
		assertSame(steve.getLocation(), steve.getCompassTarget());
	}

	@Test
	public void heal() throws Exception {
		steve.setHealth(3);
		steve.setFoodLevel(1);
		steve.setRemainingAir(0);
		type("Steve /pc heal");
		// Health prints as a double. Air is expected at 280, not the Player's starting 300.
		assertEquals("20.0 20 280", steve.getHealth() + " " + steve.getFoodLevel() + " " + steve.getRemainingAir());
	}

	@Test
	public void info() throws Exception {
		// Lower-case "alex" still finds Alex, because the Server looks players up by their
		// lower-cased name.
		says("Username : Alex", "Steve /pc info alex");
	}

	@Test
	public void timeCommandsSetTheTimeAndTellEveryone() throws Exception {
		// Name and tick pairs: i steps by 2 over four pairs, so i = 2 checks that /pc day sets the
		// time to 6000. Each expected text runs from the world's time line through Steve's message
		// into the start of Alex's broadcast line.
		String[] times = "sunrise 0 day 6000 sunset 12000 night 18000".split(" ");
		for (int i = 0; i < 8; i += 2)
			says(times[i + 1] + "\n[Steve] Steve changed the time to " + times[i] + " on : world\n[Alex] Steve", "Steve /pc " + times[i]);
	}

	@Test
	public void exparrowMakesOnlyThatPlayersArrowsExplode() throws Exception {
		// Steve's arrow lands 5 blocks along x from (0, 64, 0), explodes at the default size 2.0
		// and is removed, so the server reports it gone.
		says("explosion of power 2.0 at world (5.0, 64.0, 0.0)\n[world] Steve's arrow is gone", "Steve /pc exparrow", "shoot Steve");
		// Alex never toggled exploding arrows, and Steve's second toggle turns them off, so no
		// line may mention an explosion.
		assertFalse(type("shoot Alex", "Steve /pc exparrow", "shoot Steve").contains("explosion"));
	}

	@Test
	public void pickaxeBreaksBlocksAtOnceOnlyWithAPickaxe() throws Exception {
		// The pickaxe dig breaks the block at once. The DIRT dig does not, because that name lacks
		// _PICKAXE.
		says("Steve digs breaks at once\n[world] the block Steve digs does not", "Steve /pc pickaxe", "dig Steve DIAMOND_PICKAXE", "dig Steve DIRT");
		// A second /pc pickaxe switches the mode off, so even a pickaxe no longer breaks the block
		// at once.
		says("Steve digs does not", "Steve /pc pickaxe", "dig Steve DIAMOND_PICKAXE");
	}

	@Test
	public void refusesWrongUse() throws Exception {
		says("[CONSOLE] This command can only be run by a player.", "console /pc help");
		says("Invalid arguments for info enter : /pc help\n[Steve] /pc <", "Steve /pc");
		says("Invalid argument : foo\n[Steve] /pc <", "Steve /pc foo");
		says("Too many aruments!", "Steve /pc info Alex x");
		// Alex is not an operator, and the Player here grants permissions only to operators.
		says("[Alex] You have no permission", "Alex /pc heal");
		says("player is not found.", "Steve /pc info Nobody");
	}
}
