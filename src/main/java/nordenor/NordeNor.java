/*
 * Protects pickupable objects in the game world by recording who placed them in a SQLite table,
 * and checks that record whenever someone removes, destroys or interacts with an object. Each
 * object is keyed by a string built from its truncated position, and each key can hold one Owner
 * row plus any number of guest rows in SavedObjects. Placing or interacting with an object stores
 * that key in the player's ObjectID attribute, and the /op commands read it as the current
 * selection, so those commands only work after an interaction. The enable hook creates and
 * migrates the tables before the handlers query them, and every handler calls getSQLiteConnection
 * on the same database file.
 */
package nordenor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.Threading;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerEnterWorldpartEvent;
import net.risingworld.api.events.player.PlayerObjectInteractionEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.world.PlayerDestroyObjectEvent;
import net.risingworld.api.events.player.world.PlayerPlaceObjectEvent;
import net.risingworld.api.events.player.world.PlayerRemoveObjectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Definitions;

/**
 * The plugin instance registers itself as its own event listener, so one object holds both the
 * lifecycle hooks and the player event handlers.
 */
public class NordeNor extends Plugin implements Listener{
public static void main(String[] args) {

    }  
    
    @Override
public void onEnable() {
        // Must run before any of the @EventMethod handlers in this class can be called.
        registerEventListener(this);
            System.out.println("Object Protection plugin loaded successfully!");
            // The try-with-resources closes this setup connection once both tables exist and the
            // version has been checked.
            try (Database database = getSQLiteConnection(getPath() + "/database.db")) {
            // Holds one row per protected position and role: ObjectName is 'Owner' or 'guest',
            // ObjectID is the position key, and Locked holds the text 'locked' or 'unlocked' even
            // though the column is declared INTEGER, which SQLite stores as text.
            database.execute("CREATE TABLE IF NOT EXISTS `SavedObjects` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PlayerName` VARCHAR(64), `ObjectID` INTEGER, `Locked` INTEGER, `PinCode` INTEGER, `ObjectName` VARCHAR(64), `PlayerUID` BIGINT);");
            //schema version, used to add the PlayerUID column to older databases
            database.execute("CREATE TABLE IF NOT EXISTS `DataBaseVersion` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Version` INTEGER);");
            // Seeds the single version row at 0 when the table is empty, so the query below finds
            // a row to compare.
            try (ResultSet result = database.executeQuery("SELECT * FROM `DataBaseVersion` WHERE ID = '1'")) {
                if (!result.next()) {
database.executeUpdate("INSERT INTO `DataBaseVersion` (Version) VALUES ('0');");
                }
            } catch (SQLException ex) {
                Logger.getLogger(NordeNor.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A version below 1 means SavedObjects predates the PlayerUID column. The ALTER adds
            // the column and the row is raised to 1, so later starts skip this step.
            try (ResultSet result = database.executeQuery("SELECT * FROM `DataBaseVersion` WHERE ID = '1'")) {
                    System.out.println("Checking DataBase Version");
                if (result.next()) {
                    int oldversionnumber = result.getInt("Version");
                    if (oldversionnumber < 1) {
                        database.execute("ALTER TABLE `SavedObjects` ADD `PlayerUID` BIGINT");
                        database.executeUpdate("UPDATE DataBaseVersion SET Version = '1' WHERE ID = '1'");
                        System.out.println("DataBase Version Updated to v1");
                    }
                }
                    System.out.println("DataBase Version is up to date");
            } catch (SQLException ex) {
                Logger.getLogger(NordeNor.class.getName()).log(Level.SEVERE, null, ex);
            }
            }
            
    }

    @Override
    public void onDisable() {
    }
    @EventMethod(Threading.Sync)
    public void onPlayerConnectEvent(PlayerConnectEvent event) {
    }
    public void onPlayerEnterWorldpartEvent(PlayerEnterWorldpartEvent event) {
    }
/**
 * Turns on interaction events for the joining player and greets them. It shows an extra hint when
 * no SavedObjects row carries their UID, as on a first visit.
 */
@EventMethod
    public void onPlayerSpawnEvent(PlayerSpawnEvent event) throws SQLException {
            Player player = event.getPlayer();
            String Playername = player.getName();
            long PlayerUID = player.getUID();
            // Without this flag the player's interactions raise no PlayerObjectInteractionEvent,
            // so no object could be selected for the /op commands.
            player.setListenForObjectInteractions(true);
            player.sendTextMessage("Welcome "+Playername+"!");
            if (player.isAdmin()){
                player.sendTextMessage("As an Admin you are incharge of all Objects for help type /op");
            }
            Database database = getSQLiteConnection(getPath() + "/database.db");
            // Matches any row with this UID, owner or guest, so a player who is only a guest on
            // some object also skips the hint.
            try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `PlayerUID` = '"+PlayerUID+"'")) {
            if (!result.next()){
            player.sendTextMessage("hey "+Playername+" Welcome, you may not know but this server Runs Quillon's Object protection plugin,"
                    + " for more help type in the chat /op");
            
            }}
        }
    /**
     * Records the placing player as Owner of the new object's position. The row starts locked and
     * carries the fixed pin 1234, which the /op commands later require.
     */
    @EventMethod
    public void onPlayerPlaceObject(PlayerPlaceObjectEvent evt) throws SQLException {
	Player player = evt.getPlayer();
        String Playername = player.getName();
        long PlayerUID = player.getUID();
	Definitions.ObjectDefinition definition = Definitions.getObjectDefinition(evt.getObjectTypeID());
        // Non-pickupable types get no row, and the remove, destroy and interaction handlers skip
        // them by the same test.
        if (definition.isPickupable()){
            int ObjectIDx = (int) evt.getObjectPositionX();
            int ObjectIDy = (int) evt.getObjectPositionY();
            int ObjectIDz = (int) evt.getObjectPositionZ();
       // The key is the three truncated coordinates joined with no separator. For x 12.7, y 3.2
       // and z -4.9 the casts give 12, 3 and -4, so the key is "123-4". Every handler builds it
       // the same way, and lookups only match while the construction stays identical.
       String ObjectID = ""+ObjectIDx+ObjectIDy+ObjectIDz+"";
           // Selects the new object for the /op commands at once, just as an interaction would.
           player.setAttribute("ObjectID", ObjectID); //string value
           Database database = getSQLiteConnection(getPath()+"/database.db");
           // Single quotes in the name are doubled so the SQL string literal stays intact. The
           // numeric values go in as quoted text.
           database.executeUpdate("INSERT INTO `SavedObjects` (PlayerName, ObjectID, Locked, PinCode, ObjectName, PlayerUID)"
           + " VALUES ('"+Playername.replace("'", "''")+"','"+ObjectID+"','locked','1234','Owner','"+PlayerUID+"');");
            evt.getPlayer().sendTextMessage("placed Object ID"+ObjectID+" now added to your Object Ownership"
                    + " defalt pincode = 1234, type /op for help");
    }}
/**
 * Decides whether a pickup may go ahead. Admins and the UID stored on the Owner row may remove the
 * object, which also clears every row at its key. Anyone else is cancelled.
 */
@EventMethod
    public void onPlayerRemoveObject(PlayerRemoveObjectEvent evt) throws SQLException {
        Player player = evt.getPlayer();
        String Playername = player.getName();
        long PlayerUID = player.getUID();
	Definitions.ObjectDefinition definition = Definitions.getObjectDefinition(evt.getObjectTypeID());
        if (! definition.isPickupable()){return;}
        
        int ObjectIDx = (int) evt.getObjectPositionX();
        int ObjectIDy = (int) evt.getObjectPositionY();
        int ObjectIDz = (int) evt.getObjectPositionZ();
        String ObjectID = ""+ObjectIDx+ObjectIDy+ObjectIDz+"";
        Database database = getSQLiteConnection(getPath() + "/database.db");
        // Only the Owner row decides here; guest rows at the key give no right to remove.
        try (ResultSet ownerResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'Owner'")) {
                if(ownerResult.next()){
                    long OwnerPlayerUID = ownerResult.getLong("PlayerUID");
                    if (player.isAdmin()){
                        // The admin check comes before the owner comparison, so admins pass even
                        // on objects they don't own. The delete drops the Owner row and all guest
                        // rows at the key.
                        evt.setCancelled(false);
                        player.sendTextMessage("Object "+ObjectID+" removed");
                        database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                        return;
                    }
                    if(PlayerUID == OwnerPlayerUID){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+"");
                database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                return;
}else{
// Cancelling keeps the object in the world, and its rows stay as they were.
evt.setCancelled(true);
player.sendTextMessage("Object protected");
return;}}}
        
        
        try (ResultSet ownerUidResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'Owner' And `PlayerUID` = '"+PlayerUID+"'")) {
                    if (ownerUidResult.next()){
                        long OwnerPlayerUID = ownerUidResult.getLong("PlayerUID");
                        if (player.isAdmin()){
                            evt.setCancelled(false);
                            player.sendTextMessage("Object "+ObjectID+" removed");
                            database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                            return;
                        }
                        if (PlayerUID == OwnerPlayerUID){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+"");
                database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                return;
        }else{
player.sendTextMessage("hey "+Playername+" you need to own the Object to do that, type /op for help!!!");
evt.setCancelled(true);}
return;
                    }
          }
          // Reached only when the key has no Owner row, because the first block returns whenever
          // it finds one. Any leftover rows at the key are deleted and the removal is not
          // cancelled.
          database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                evt.getPlayer().sendTextMessage("Removed Object ID"+ObjectID+"");
    }
    
/**
 * Runs on each interaction with a pickupable object. It first selects the object for the /op
 * commands. It then lets through a guest, anyone when the object is unlocked, an admin or the
 * owner, and cancels the rest when the stored state is 'locked'.
 */
@EventMethod
    public void onPlayerObjectInteraction(PlayerObjectInteractionEvent evt) throws SQLException {
	Player player = evt.getPlayer();
        String Playername = player.getName();
        player.setListenForObjectInteractions(true);
        long PlayerUID = player.getUID();
	Definitions.ObjectDefinition definition = Definitions.getObjectDefinition(evt.getObjectTypeID());
      if (definition.isPickupable()){
            int ObjectIDx = (int) evt.getObjectPositionX();
            int ObjectIDy = (int) evt.getObjectPositionY();
            int ObjectIDz = (int) evt.getObjectPositionZ();
       String ObjectID = ""+ObjectIDx+ObjectIDy+ObjectIDz+"";
       
           // Overwrites any earlier selection; the /op commands act on this value.
           player.setAttribute("ObjectID", ObjectID); //string value
           Database database = getSQLiteConnection(getPath() + "/database.db");
           // Caches the owner's name in the Owner1 attribute so the guest message below can show
           // it. If the key has no Owner row, the attribute is left unchanged.
           try (ResultSet ownerResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'Owner'")){
                if(ownerResult.next()) {
                    String Owner1 = ownerResult.getString("PlayerName");
                    player.setAttribute("Owner1", Owner1);
                }
           }
           
           // A guest row for this player's UID allows the interaction before any lock check, so
           // guests can use locked objects.
           try (ResultSet guestResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'guest' AND `PlayerUID` = '"+PlayerUID+"'")) {
                if (guestResult.next()){
                    String Guest = guestResult.getString("PlayerName");
                    evt.setCancelled(false);
                    evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" Guest "+Guest+" Owner "+player.getAttribute("Owner1")+"");
                    return;
                }
           }
           
           // Takes the first row stored for the key, whatever its ObjectName, and reads its lock
           // state, name and UID from that row.
           try (ResultSet objectResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'")) {
                if (objectResult.next()){
                    String Owner = objectResult.getString("PlayerName");
                    String LockState = objectResult.getString("Locked");
                    long OwnerPlayerUID = objectResult.getLong("PlayerUID");
                    // The checks run in order: unlocked lets anyone through, then admins, then the
                    // stored UID, and only 'locked' cancels. matches takes a regular expression,
                    // which for these plain words is an exact whole-string match.
                    if(LockState.matches("unlocked")){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" owner "+Owner+"");
                return;
}if (player.isAdmin()){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" owner "+Owner+"");
                return;
}if (PlayerUID == OwnerPlayerUID){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+"");
                return;
}if(LockState.matches("locked")){
evt.setCancelled(true);
player.sendTextMessage("hey "+Playername+" you need to own it!!! or it needs to be unlocked to do that!!!, type /op for help!!!");
return;}
                }
           }
// Reached when the key has no rows, or when the first row's lock text is neither word. The
// interaction is not cancelled.
player.sendTextMessage("Object unprotected");
      }
    }
    
/**
 * Applies the removal rules to destroyed objects, with the same key, the same admin-then-owner
 * order and the same cancel and delete behaviour.
 */
@EventMethod
    public void onPlayerDestroyObject(PlayerDestroyObjectEvent evt) throws SQLException {
        Player player = evt.getPlayer();
        String Playername = player.getName();
        long PlayerUID = player.getUID();
	Definitions.ObjectDefinition definition = Definitions.getObjectDefinition(evt.getObjectTypeID());
        if (! definition.isPickupable()){return;}
        
        int ObjectIDx = (int) evt.getObjectPositionX();
        int ObjectIDy = (int) evt.getObjectPositionY();
        int ObjectIDz = (int) evt.getObjectPositionZ();
        String ObjectID = ""+ObjectIDx+ObjectIDy+ObjectIDz+"";
        Database database = getSQLiteConnection(getPath() + "/database.db");
        try (ResultSet ownerResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'Owner'")) {
                if(ownerResult.next()){
                    long OwnerPlayerUID = ownerResult.getLong("PlayerUID");
                    if(player.isAdmin()){
                    evt.setCancelled(false);
                    player.sendTextMessage("Object "+ObjectID+" removed");
                    database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                    return;}
                    if(PlayerUID == OwnerPlayerUID){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" removed");
                database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                return;}else{
evt.setCancelled(true);
player.sendTextMessage("Object protected");
return;}
                    
                }
          }
                try (ResultSet ownerUidResult = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"' AND `ObjectName` = 'Owner'")) {
                    if (ownerUidResult.next()){
                        long OwnerPlayerUID = ownerUidResult.getLong("PlayerUID");
                        if (player.isAdmin()){
                            evt.setCancelled(false);
                            player.sendTextMessage("Object ID"+ObjectID+" Removed ");
                            database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                            return;
                        }
                        if (PlayerUID == OwnerPlayerUID){
                evt.setCancelled(false);
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" removed");
                database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                return;
        }else{
player.sendTextMessage("hey "+Playername+" you need to own the Object to do that, type /op for help!!!");
evt.setCancelled(true);}
return;
                    }
          }
          // As in removal, this runs only when the key has no Owner row, so untracked objects are
          // destroyed and any stray rows at the key are cleared.
          database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+ObjectID+"'");
                evt.getPlayer().sendTextMessage("Object ID"+ObjectID+" Removed ");
    }
    
    /**
     * Parses /op subcommands by splitting on single spaces and comparing the word count and words
     * exactly. A different case or a doubled space therefore matches no branch and gets no reply;
     * for example "/op  lock" splits into three parts.
     */
    @EventMethod()
        public void onPlayerCommand(PlayerCommandEvent event) throws SQLException {
            String[] cmd = event.getCommand().split(" ");
  Player player = event.getPlayer();
   Server server = getServer();
    long PlayerUID = player.getUID();
   Database database = getSQLiteConnection(getPath() + "/database.db");
   // Only a bare /op with no arguments prints the help text.
   if (cmd.length == 1 && cmd[0].equals("/op")){
player.sendTextMessage("Object Help");
player.sendTextMessage("When placing a new Object they are locked by default");
player.sendTextMessage("To unlock your Object click on it then type /op unlock");
player.sendTextMessage("To lock your Object click on and then type /op lock");
player.sendTextMessage("to add users to your Object click on it then type /op add username  Example /op add quillon");
player.sendTextMessage("to remove users from your object click on it then type /op remove username Example /op remove quillon");
player.sendTextMessage("To unprotect your Object click on it then type /op unprotect the object will now be removed from your protection list");
player.sendTextMessage("To see a list of all objects type /op list  Note: the list can get very big");
player.sendTextMessage("/op listallobjects = lists all objects");
player.sendTextMessage("/op listmyobjects = list only your own objects");
player.sendTextMessage("/op listplayerobjects <username> = lists all objects from the given username");
   }
   else if(cmd.length == 2 && cmd[0].equals("/op") && cmd[1].equals("listallobjects")){
       try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects`")) {
                    while (result.next()) {
                        String ObjectID = result.getString("ObjectID");
                        String Owner = result.getString("PlayerName");
                        int ID = result.getInt("ID");
                        player.sendTextMessage("DataBaseID:"+ID+" Owner "+ Owner +" ObjectID:"+ObjectID+"");
                    }
       }
   }
   else if(cmd.length == 2 && cmd[0].equals("/op") && cmd[1].equals("listmyobjects")){
       // Filters on the caller's UID, so objects where the caller is only a guest are listed too.
       try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `PlayerUID` = '"+PlayerUID+"'")) {
                    while (result.next()) {
                        String ObjectID = result.getString("ObjectID");
                        String Owner = result.getString("PlayerName");
                        int ID = result.getInt("ID");
                        player.sendTextMessage("DataBaseID:"+ID+" Owner "+ Owner +" ObjectID:"+ObjectID+"");
                    }
       }
   }
   else if(cmd.length == 3 && cmd[0].equals("/op") && cmd[1].equals("listplayerobjects")){
               // Resolves the name through the server's connected players, so only online players
               // can be looked up. Their rows are then found by UID, not by stored name.
               Player SearchPlayer = server.getPlayer(cmd[2]);
               player.sendTextMessage(" getname "+SearchPlayer+" playername:"+cmd[2]+"");
               if (SearchPlayer == null){
                   player.sendTextMessage("Sorry the Player is off line or does not exist!!! please enter another name");
               return;}
               long SearchPlayerUID = SearchPlayer.getUID();
       try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `PlayerUID` = '"+SearchPlayerUID+"'")) {
                    while (result.next()) {
                        String ObjectID = result.getString("ObjectID");
                        String Owner = result.getString("PlayerName");
                        int ID = result.getInt("ID");
                        player.sendTextMessage("DataBaseID:"+ID+" Owner "+ Owner +" ObjectID:"+ObjectID+"");
                    }
       }
   }
   else if(cmd.length == 2 && cmd[0].equals("/op") && cmd[1].equals("unlock")){
       // Each selection-based subcommand needs an earlier interaction or placement that set the
       // ObjectID attribute.
       if(player.getAttribute("ObjectID") == null){
           player.sendTextMessage("Error!!! you need to use f key on the object before doing that!!!");
           return;
       }
   // The pin is always 1234, the same value the placement handler writes, so this query finds the
   // caller's Owner row at the selected key.
   String pincode00 = "1234";
           try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PinCode` = '"+pincode00+"' AND `PlayerUID` = '"+PlayerUID+"' AND `ObjectName` = 'Owner'")) {
               if (result.next()){
                   // Updates only rows at the key that carry the caller's UID, so guest rows
                   // belonging to other players keep their value.
                   database.executeUpdate("UPDATE `SavedObjects` SET `Locked` = 'unlocked' WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PlayerUID` = '"+PlayerUID+"'");
                   player.sendTextMessage("Object "+player.getAttribute("ObjectID")+" is now unlocked");
                   
       // The timer clears the ObjectID attribute and tells the player, so a further command needs
       // a fresh interaction.
       Timer ObjectIDTimer = new Timer(0, 5.0F, 0, () -> {
         player.setAttribute("ObjectID", null);
         player.sendTextMessage("This Object ID has now been deselected please reselect a object to unlock");
       });
       ObjectIDTimer.start();
           }else{ player.sendTextMessage("Error Object "+player.getAttribute("ObjectID")+" is not your Object, type /op for help");}
   }}
   else if(cmd.length == 2 && cmd[0].equals("/op") && cmd[1].equals("lock")){
       if(player.getAttribute("ObjectID") == null){
           player.sendTextMessage("Error!!! you need to use f key on the object before doing that!!!");
           return;
       }
String pincode01 = "1234";
           try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PinCode` = '"+pincode01+"' And `PlayerUID` = '"+PlayerUID+"' AND `ObjectName` = 'Owner'")) {
               if (result.next()){
                   // Uses the same row scope as unlock; SQLite accepts == as equality.
                   database.executeUpdate("UPDATE `SavedObjects` SET Locked = 'locked' WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PlayerUID` == '"+PlayerUID+"'");
                   player.sendTextMessage("Object "+player.getAttribute("ObjectID")+" is now locked");
                   Timer ObjectIDTimer = new Timer(0, 5.0F, 0, () -> {
         player.setAttribute("ObjectID", null);
         player.sendTextMessage("This Object ID has now been deselected please reselect a object to lock");
       });
       ObjectIDTimer.start();
           }else{ player.sendTextMessage("Error Object "+player.getAttribute("ObjectID")+" is not your Object, type /op for help");}
   }}
   else if(cmd.length == 3 && cmd[0].equals("/op") && cmd[1].equals("add")){
       if(player.getAttribute("ObjectID") == null){
           player.sendTextMessage("Error!!! you need to use f key on the object before doing that!!!");
           return;
       }
       Player Friend = server.getPlayer(cmd[2]); //only finds players who are online
           if (Friend == null){
               player.sendTextMessage("Error!!! No friend by the name of "+cmd[2]+" found on the server");
           return;}else{
               String FriendName = Friend.getName();
               long FriendUID = Friend.getUID();
      String pincode02 = "1234";
           try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PinCode` = '"+pincode02+"' AND `PlayerUID` = '"+PlayerUID+"' AND `ObjectName` = 'Owner'")) {
               if(result.next()){
                   // Adds a guest row at the selected key with the friend's UID, which the
                   // interaction handler matches on. Locked is left out. A second add for the same
                   // friend inserts another row.
                   database.executeUpdate("INSERT INTO `SavedObjects` (PlayerName, ObjectID, PinCode, ObjectName, PlayerUID)"
           + " VALUES ('"+FriendName.replace("'", "''")+"','"+player.getAttribute("ObjectID")+"','"+pincode02+"','guest','"+FriendUID+"');");
           player.sendTextMessage("player "+FriendName+" added to Object "+player.getAttribute("ObjectID")+"");
           Timer ObjectIDTimer = new Timer(0, 5.0F, 0, () -> {
         player.setAttribute("ObjectID", null);
         player.sendTextMessage("This Object ID has now been deselected please reselect a object to add players");
       });
       ObjectIDTimer.start();
           }else{ player.sendTextMessage("Error Object "+player.getAttribute("ObjectID")+" is not your Object, type /op for help");}
   }}}
// This is a separate if, not an else-if, but the word count and second word keep the branches
// exclusive, so at most one runs per command.
if(cmd.length == 3 && cmd[0].equals("/op") && cmd[1].equals("remove")){
       if(player.getAttribute("ObjectID") == null){
           player.sendTextMessage("Error!!! you need to use f key on the object before doing that!!!");
           return;
       }
       String pincode03 = "1234";
           try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PinCode` = '"+pincode03+"' AND `PlayerUID` = '"+PlayerUID+"' AND `ObjectName` = 'Owner'")) {
               if(result.next()){
               // Deletes by stored name rather than UID, so it works for offline players but needs
               // the exact stored name. Giving the owner's own name also deletes the Owner row.
               database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PlayerName` = '"+cmd[2].replace("'", "''")+"'");
               player.sendTextMessage("player "+cmd[2]+" removed from Object "+player.getAttribute("ObjectID")+"");
               Timer ObjectIDTimer = new Timer(0f, 5.0F, 0, () -> {
         player.setAttribute("ObjectID", null);
         player.sendTextMessage("This Object ID has now been deselected please reselect a object to remove a player");
       });
       ObjectIDTimer.start();
           }else{ player.sendTextMessage("Error Object "+player.getAttribute("ObjectID")+" is not your Object, type /op for help");}
   }}
   
   // Deletes every row at the key, owner and guests alike. After that, the remove, destroy and
   // interaction handlers treat the object as unprotected.
   if(cmd.length == 2 && cmd[0].equals("/op") && cmd[1].equals("unprotect")){
       if(player.getAttribute("ObjectID") == null){
           player.sendTextMessage("Error!!! you need to use f key on the object before doing that!!!");
           return;
       }
       String pincode04 = "1234";
           try (ResultSet result = database.executeQuery("SELECT * FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"' AND `PinCode` = '"+pincode04+"' AND `PlayerUID` = '"+PlayerUID+"' AND `ObjectName` = 'Owner'")) {
               if (result.next()){
                   database.executeUpdate("DELETE FROM `SavedObjects` WHERE `ObjectID` = '"+player.getAttribute("ObjectID")+"'");
                   player.sendTextMessage("Object "+player.getAttribute("ObjectID")+" is now unprotected");
                   Timer ObjectIDTimer = new Timer(0f, 5.0F, 0, () -> {
                   player.setAttribute("ObjectID", null);
                   player.sendTextMessage("This Object ID has now been deselected please reselect a object to unprotect");
       });
       ObjectIDTimer.start();
           }else{ player.sendTextMessage("Error Object "+player.getAttribute("ObjectID")+" is not your Object, type /op for help");}
   }}
   }
}
