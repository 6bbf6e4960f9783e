/*
 * Main plugin class. On enable it registers two event listeners and writes a default config.yml
 * only when none exists. It then copies three settings into public fields and, if update checks
 * are on, asks an update checker whether a newer release is listed. Commands named pc go to
 * onCommand, which rejects non-player senders and branches first on the argument count, then on
 * the first argument, compared case-insensitively. Most subcommands check a permission node before
 * acting on the sender, the sender's world or another online player. The exparrow and pickaxe
 * toggles keep player names in two public lists, held on the same instance that both listeners
 * receive.
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PlusCommands extends JavaPlugin {

    /**
     * Names of players who turned exploding arrows on with /pc exparrow. Entries are matched by
     * name string, and a name is added only when absent, so it appears at most once.
     */
    public ArrayList<String> enabledPlayers = new ArrayList<String>();
    /**
     * Names of players who turned the superpickaxe on with /pc pickaxe, kept by the same
     * add-if-absent, remove-if-present toggle.
     */
    public ArrayList<String> pickaxePlayers = new ArrayList<String>();
    /**
     * Overwritten by each successful /pc info lookup, so it holds only the most recently queried
     * address.
     */
    public String ThatIPAddress;
    /**
     * Overwritten by each time-changing subcommand with the name of the sender's world, then used
     * in the broadcast text.
     */
    public String CurrentWorld;
    public boolean MessageEnabled;
    public boolean CheckForUpdates;
    /**
     * Filled from arrow-explosion-size in onEnable; the generated default is 2.0.
     */
    public float ExplosionSize;
    public static PlusCommands plugin;
    protected UpdateChecker updateChecker;
    /**
     * Built during field initialisation, before onEnable runs, and registered as a listener there.
     */
    public final MyPlayerListener pl = new MyPlayerListener(this);
    public final Logger logger = Logger.getLogger("Minecraft");
    protected ExplodingArrowsLogger log;
    
    public void onEnable() {
    	// Created first so the logger wrapper exists before anything else in startup runs.
    	this.log = new ExplodingArrowsLogger(this);
		
    	PluginDescriptionFile pdf = this.getDescription();
    	
        PluginManager pm = this.getServer().getPluginManager();
        
		pm.registerEvents(pl, this);
		pm.registerEvents(new ExplodingArrowsListener(this), this);
		
		// Only the file's presence is tested, so defaults are added and saved only on a first run.
		// An existing file is left as it is.
		File file = new File(this.getDataFolder() + File.separator + "config.yml");
		
        if(!file.exists()) {
        	getLogger().info("[" + pdf.getName() + "] Generating config.yml...");
        	this.getConfig().addDefault("enable-notifications", true);
        	this.getConfig().addDefault("check-for-updates", true);
        	this.getConfig().addDefault("arrow-explosion-size", (float) 2.0);
        	// copyDefaults makes saveConfig write the three default keys into the new file instead
        	// of keeping them only as in-memory defaults.
        	this.getConfig().options().copyDefaults(true);
        	this.saveConfig();
        }
        
        MessageEnabled = this.getConfig().getBoolean("enable-notifications");
        CheckForUpdates = this.getConfig().getBoolean("check-for-updates");
        // The size is stored as a float default but read back through getDouble and narrowed to
        // float again.
        ExplosionSize = (float) this.getConfig().getDouble("arrow-explosion-size");
        
        if(CheckForUpdates) {
	        updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/pluscommands/files.rss");
	        updateChecker.updateNeeded();
	        
	        // The result picks the message: a newer version and its download link, or an
	        // up-to-date notice.
	        if(updateChecker.updateNeeded())
	        {
	        	logger.info("["+ pdf.getName() + "] A newer version is available : V" + updateChecker.getVersion());
	        	logger.info("["+ pdf.getName() + "] Download Link : " + updateChecker.getLink());
	        } else {
	        	logger.info("["+ pdf.getName() + "] Your plugin is up-to-date!");
	        }
        }
        
        logger.info("[" + pdf.getName() + "]" + " has been enabled!");
    }
    public void onDisable() {
    	PluginDescriptionFile pdf = this.getDescription();
        
    	logger.info("[" + pdf.getName() + "]" + " has been disabled!");
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	if(!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player.");
            return true;
        } else {
    		Player player = (Player) sender;
    		if(command.getName().equalsIgnoreCase("pc")) {
    			// No arguments only prints a hint and then falls through to the final return
    			// false.
    			if((args.length == 0)) {
    				player.sendMessage(ChatColor.RED  + "Invalid arguments for info enter : /pc help");
    			} else if ((args.length == 1)) {

    				// changename with no name only shows the usage line; the real rename is in the
    				// two-argument branch.
    				if((args[0].equalsIgnoreCase("changename"))) {
	    				player.sendMessage(ChatColor.RED  + "Usage is : /pc changename <newname>");
    				} else if ((args[0].equalsIgnoreCase("help"))) {
    					sender.sendMessage(ChatColor.DARK_RED  + "------------------------" + ChatColor.GOLD + "PlusCommands" + ChatColor.DARK_RED  + "------------------------");
    					sender.sendMessage(ChatColor.GREEN  + " Available commands :");
    					sender.sendMessage(ChatColor.GOLD + " To change name enter:" + ChatColor.DARK_GREEN + " /pc changename <name>");
    					sender.sendMessage(ChatColor.GOLD + " To disable or enable item magnet enter: " + ChatColor.DARK_GREEN + "/pc pickitems");
    					sender.sendMessage(ChatColor.GOLD + " To heal yourself enter: " + ChatColor.DARK_GREEN + "/pc heal");
    					sender.sendMessage(ChatColor.GOLD + " To set compass target enter: " + ChatColor.DARK_GREEN + "/pc setcompass");
    					sender.sendMessage(ChatColor.GOLD + " To info about players enter: " + ChatColor.DARK_GREEN + "/pc info <player>");
    					sender.sendMessage(ChatColor.GOLD + " To change the time enter: " + ChatColor.DARK_GREEN + "/pc day, night, sunset, sunrise");
    					sender.sendMessage(ChatColor.GOLD + " To toggle superpickaxe enter: " + ChatColor.DARK_GREEN + "/pc pickaxe");
    					sender.sendMessage(ChatColor.GOLD + " To toggle exploding arrows enter: " + ChatColor.DARK_GREEN + "/pc exparrow");
    					sender.sendMessage(ChatColor.DARK_RED  + "------------------------------------------------------------");
	    				return true;
	    				} else if((args[0].equalsIgnoreCase("pickitems"))) {
	    						if(!(sender.hasPermission("pluscommands.pickitems"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
	    						} else {
	    					PluginDescriptionFile pdf = this.getDescription();
	    					// Flips the player's current pickup setting, so repeated calls
	    					// alternate between disabled and enabled.
	    					if(player.getCanPickupItems()) {
	        					player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.RED + " Itempickup has been disabled!");
	            				player.setCanPickupItems(false);
	    					} else {
	    						player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " Itempickup has been enabled!");
	            				player.setCanPickupItems(true);
	    					}
	    						return true;
	    				}
	    				} else if((args[0].equalsIgnoreCase("setcompass"))) {
    						if(!(player.hasPermission("pluscommands.setcompas"))) {
		    						sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
	    						} else {
	    					PluginDescriptionFile pdf = this.getDescription();
							// Targets the spot where the player stands now, so the compass keeps
							// pointing there after the player moves away.
							player.setCompassTarget(player.getLocation());
	        				player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " compass target has been set to your location.");
	    						return true;
	    					}
	    				} else if((args[0].equalsIgnoreCase("heal"))) {
    						if(!(player.hasPermission("pluscommands.heal"))) {
		    						sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
	    						} else {
	    					// Sets health, food and remaining air to fixed values, whatever the
	    					// player's current state.
	    					player.setHealth(20);
	    					player.setFoodLevel(20);
	    					player.setRemainingAir(280);
	    					PluginDescriptionFile pdf = this.getDescription();
	        				player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " you have been healed.");
	    					return true;
	    				}
    				} else if ((args[0].equalsIgnoreCase("info"))) {
	    				player.sendMessage(ChatColor.RED  + "Usage is : /pc info <player-name>");
	    				return true;
    				} else if ((args[0].equalsIgnoreCase("pickaxe"))) {
	    						if(!(player.hasPermission("pluscommands.superpickaxe"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
	    						} else {
	    					PluginDescriptionFile pdf = this.getDescription();
	    					// Toggle by name: if the name is listed, it is removed (off);
	    					// otherwise it is added (on).
	    					if(pickaxePlayers.contains(player.getName())) {
	    	        			pickaxePlayers.remove(player.getName());
	    	        			player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " superpickaxe is now disabled!");
	    					} else {
	    						pickaxePlayers.add(player.getName());
	    	        			player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " superpickaxe is now enabled!");
	    					}
	    					return true;
	    						}
	    				} else if ((args[0].equalsIgnoreCase("sunrise"))) {
		    				if(!(player.hasPermission("pluscommands.settime"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
		    				} else {
		    					CurrentWorld = player.getWorld().getName();
		    					// World time is in ticks. Sunrise, day, sunset and night map to 0,
		    					// 6000, 12000 and 18000 here, and the change is announced to every
		    					// online player.
		    					player.getWorld().setTime(0);
		    					Bukkit.broadcastMessage(ChatColor.GREEN + sender.getName() + ChatColor.GOLD + " changed the time to sunrise on : " + CurrentWorld);
		    					return true;
		    				}
		    			} else if((args[0].equalsIgnoreCase("day"))) {
		    				if(!(player.hasPermission("pluscommands.settime"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
		    				} else {
		    					CurrentWorld = player.getWorld().getName();
		    					player.getWorld().setTime(6000);
		    					Bukkit.broadcastMessage(ChatColor.GREEN + sender.getName() + ChatColor.GOLD + " changed the time to day on : " + CurrentWorld);
	    						return true;
		    				}
		    			} else if((args[0].equalsIgnoreCase("sunset"))) {
		    				if(!(player.hasPermission("pluscommands.settime"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
		    				} else {
		    					CurrentWorld = player.getWorld().getName();
		    					player.getWorld().setTime(12000);
		    					Bukkit.broadcastMessage(ChatColor.GREEN + sender.getName() + ChatColor.GOLD + " changed the time to sunset on : " + CurrentWorld);
	    						return true;
		    				}
		    			} else if((args[0].equalsIgnoreCase("night"))) {
		    				if(!(player.hasPermission("pluscommands.settime"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
		    				} else {
		    					CurrentWorld = player.getWorld().getName();
		    					player.getWorld().setTime(18000);
		    					Bukkit.broadcastMessage(ChatColor.GREEN + sender.getName() + ChatColor.GOLD + " changed the time to night on : " + CurrentWorld);
	    						return true;
		    				}
    				} else if ((args[0].equalsIgnoreCase("exparrow"))) {
	    						if(!(player.hasPermission("pluscommands.explodingarrow"))) {
		    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
	    						} else {
	    					PluginDescriptionFile pdf = this.getDescription();
	    					// Same name-based toggle as pickaxe, applied to the exploding-arrow
	    					// list.
	    					if(enabledPlayers.contains(player.getName())) {
	    	        			enabledPlayers.remove(player.getName());
	    	        			player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " exploding arrows is now disabled!");
	    					} else if(!(enabledPlayers.contains(player.getName()))) {
	    						enabledPlayers.add(player.getName());
	    	        			player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " exploding arrows is now enabled!");
	    					}
	    					return true;
	    				}
	    				} else {
	    					// Any first argument not matched above ends here and returns false.
	    					sender.sendMessage(ChatColor.RED  + "Invalid argument : " + args[0]);
	    					return false;
	    				}
    			} else if (args.length == 2) {
    				if((args[0].equalsIgnoreCase("changename"))) {
    					if(!(sender.hasPermission("pluscommands.changename"))) {
	    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
    					} else {
    							PluginDescriptionFile pdf = this.getDescription();
        					// The new name is applied to the tab list, the display name and a
        					// visible custom name. It is taken as typed, with no length or content
        					// check.
        					player.setPlayerListName(args[1]);
        					player.setDisplayName(args[1]);
    						player.setCustomNameVisible(true);
    						player.setCustomName(args[1]);
        					player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + " your name is now changed to : " + ChatColor.RED + args[1]);
    						return true;
    					}
    				} else if ((args[0].equalsIgnoreCase("info"))) {
    					if(!(sender.hasPermission("pluscommands.playerinfo"))) {
	    					sender.sendMessage(ChatColor.RED  + "You have no permission to do that!");
    					} else {
    						
    						// getPlayerExact returns null unless an online player has exactly this
    						// name, which guards the lookup below.
    						Player infoPlayer = Bukkit.getPlayerExact(args[1]);
    						if(infoPlayer == null) 
    							{
    								PluginDescriptionFile pdf = this.getDescription();
        						player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.RED + " this player is not found.");
    							} else {
									Player targetPlayer = player.getServer().getPlayer(args[1]);
	
									// InetSocketAddress.toString gives the host form followed by
									// the port, and that whole string is shown to the sender.
									ThatIPAddress = targetPlayer.getAddress().toString();
	
	            					PluginDescriptionFile pdf = this.getDescription();
	            					player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Player information :");
	            					player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Username : " + ChatColor.DARK_GREEN + targetPlayer.getName());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Display name : " + ChatColor.DARK_GREEN + targetPlayer.getDisplayName());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "IP Address : " + ChatColor.DARK_GREEN + ThatIPAddress);
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Gamemode : " + ChatColor.DARK_GREEN + targetPlayer.getGameMode());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Is OP : " + ChatColor.DARK_GREEN + targetPlayer.isOp());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Is Flying : " + ChatColor.DARK_GREEN + targetPlayer.isFlying());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Health level : " + ChatColor.DARK_GREEN + targetPlayer.getHealth());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Food level : " + ChatColor.DARK_GREEN + targetPlayer.getFoodLevel());
	            				    player.sendMessage(ChatColor.GOLD + "[" + pdf.getName() + "]" + ChatColor.GREEN + "Level : " + ChatColor.DARK_GREEN + targetPlayer.getLevel() + " (Exp : " + targetPlayer.getExp() + " )");
    							}
    						return true;
    					}
    				}
			} else if (args.length >= 2) {
				sender.sendMessage(ChatColor.RED  + "Too many aruments!");
				return true;
			}
    		}
    	}
		// Reached by non-pc commands and by every branch above that ends without its own return.
		return false;
    }
}
