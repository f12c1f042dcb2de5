/*
 * Drives the NordeNor plugin end to end by typing console lines into the stub Server and checking
 * two things: the text it prints, and the rows left in the plugin's database.db. Each test gets a
 * fresh temporary folder. start() creates the server there and runs a common setup: alice (UID 1),
 * bob (UID 2) and admin carol (UID 3) join, and alice places a type 1 object at 10 5 7. run()
 * captures standard output, because the stub Player and Server both print there. query() reads the
 * database through its own JDBC connection, separate from the plugin's.
 */
package nordenor;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import com.sun.management.UnixOperatingSystemMXBean;
import net.risingworld.api.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plugin through the stand-in server as its console does, on a real database.db. */
class NordeNorTest {
    /**
     * Rows for one ObjectID, with columns joined by "|" in query(). ORDER BY ID puts the owner
     * row, inserted first, ahead of any guest rows.
     */
    private static final String ROWS = "SELECT PlayerName, ObjectID, Locked, PinCode, ObjectName, PlayerUID FROM SavedObjects WHERE ObjectID = ? ORDER BY ID";
    /**
     * The owner row expected after start(). Alice's type 1 object at 10 5 7 gets ObjectID 1057; it
     * is locked with pin 1234, and it stores her UID 1.
     */
    private static final String OWNER_ROW = "alice|1057|locked|1234|Owner|1";
    /**
     * Subcommands that act on the object the player last selected, so each needs a selection of an
     * object the player owns.
     */
    private static final List<String> SELECTION_COMMANDS = List.of("unlock", "lock", "add bob", "remove bob", "unprotect");

    /**
     * JUnit gives each test a new empty folder, so every test starts from a database the plugin
     * has just created.
     */
    @TempDir
    Path dir;
    private Server server;
    private String started;

    @BeforeEach
    void start() throws Exception {
        // The constructor makes the folder, instantiates the plugin by name and calls onEnable, so
        // the tables exist before the first line is handled.
        server = new Server("nordenor.NordeNor", dir.toString());
        // Kept so that placeProtectsOnlyPickupableObjects can check the message alice got when
        // placing. The other tests ignore it.
        started = run("join alice 1", "join bob 2", "join carol 3 admin", "place alice 1 10 5 7");
    }

    /** What the console prints for these lines. */
    private String run(String... lines) {
        // System.out is swapped because all plugin and stub output goes through it. Restoring it
        // in finally keeps a failing line from leaving later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer before toString reads it.
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String line : lines) {
                server.handle(line);
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static List<String> query(Path folder, String sql, Object... params) throws SQLException {
        // A separate connection from the plugin's, opened and closed on every call, so it sees
        // what the plugin has committed.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("database.db"));
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] binds the first "?".
                statement.setObject(i + 1, params[i]);
            }
            List<String> rows = new ArrayList<>();
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    // getString turns an SQL NULL into null, which String.join then writes as
                    // "null". That is why a guest row shows "bob|1057|null|1234|guest|2", with no
                    // Locked value.
                    row.add(result.getString(i));
                }
                rows.add(String.join("|", row));
            }
            return rows;
        }
    }

    private List<String> rows(int objectID) throws SQLException {
        return query(dir, ROWS, objectID);
    }

    @Test
    void loadMakesTheTablesAtVersionOneAndKeepsThemOnRestart() throws Exception {
        // Version 1 after the first load. The second Server on the same folder must neither bump
        // it nor drop alice's row.
        assertEquals(List.of("1"), query(dir, "SELECT Version FROM DataBaseVersion"));
        new Server("nordenor.NordeNor", dir.toString());
        assertEquals(List.of("1"), query(dir, "SELECT Version FROM DataBaseVersion"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
    }

    @Test
    void loadAddsPlayerUIDToADatabaseFromBeforeIt() throws Exception {
        Path old = Files.createDirectories(dir.resolve("old"));
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + old.resolve("database.db"))) {
            // A SavedObjects table without the PlayerUID column, as an older database would have
            // it.
            connection.createStatement().execute("CREATE TABLE SavedObjects (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " PlayerName VARCHAR(64), ObjectID INTEGER, Locked INTEGER, PinCode INTEGER, ObjectName VARCHAR(64))");
        }
        new Server("nordenor.NordeNor", old.toString());
        assertEquals(List.of("1"), query(old, "SELECT Version FROM DataBaseVersion"));
        // count(PlayerUID) fails if the column is missing. Reading 0 proves the load added the
        // column, and the table is still empty.
        assertEquals(List.of("0"), query(old, "SELECT count(PlayerUID) FROM SavedObjects"));
    }

    @Test
    void spawnGreetsAndTurnsOnInteractions() {
        // dave is new and erin is a new admin. Alice leaves and joins again, and that second join
        // must not get the "hey" welcome text.
        String out = run("join dave 4", "join erin 5 admin", "leave alice", "join alice 1");
        assertTrue(out.contains("to dave: Welcome dave!\nto dave: hey dave Welcome, you may not know"));
        assertTrue(out.contains("to erin: As an Admin you are incharge of all Objects"));
        assertFalse(out.contains("to dave: As an Admin"));
        assertFalse(out.contains("to alice: hey alice"));
        // The spawn handler must turn on object interactions, or the stub Server drops interact
        // lines for this player.
        assertTrue(server.getPlayer("dave").isListeningForObjectInteractions());
    }

    @Test
    void placeProtectsOnlyPickupableObjects() throws SQLException {
        assertTrue(started.contains("to alice: placed Object ID1057 now added to your Object Ownership"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
        // Type 2 is not pickupable in the stub definitions. Placing it gives bob no message and
        // leaves no row for 2057.
        assertFalse(run("place bob 2 20 5 7").contains("to bob"));
        assertEquals(List.of(), rows(2057));
    }

    @Test
    void interactionCancelsOthersOnALockedObject() {
        assertTrue(run("interact bob 1 10 5 7").contains("to bob: hey bob you need to own it!!!"));
        // A second interaction must still be cancelled, so the first did not unlock or hand over
        // the object.
        assertTrue(run("interact bob 1 10 5 7").endsWith("interact cancelled\n"));
        // Nothing is stored at 30 5 7, so the object counts as unprotected and anyone may use it.
        assertTrue(run("interact bob 1 30 5 7").contains("to bob: Object unprotected\ninteract allowed"));
        // The cast needs a Unix JVM. The count covers files and sockets, including database
        // handles.
        UnixOperatingSystemMXBean system = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = system.getOpenFileDescriptorCount();
        for (int i = 0; i < 200; i++) {
            run("interact bob 1 10 5 7");
        }
        // 200 interactions may add fewer than 100 descriptors. An event that left its connection
        // or result set open would push the count past that.
        assertTrue(system.getOpenFileDescriptorCount() < open + 100, "every event leaves the database open");
    }

    @Test
    void ownerAdminGuestAndAnyoneWhenUnlockedMayInteract() {
        assertTrue(run("interact alice 1 10 5 7").endsWith("to alice: Object ID1057\ninteract allowed\n"));
        assertTrue(run("interact carol 1 10 5 7").endsWith("to carol: Object ID1057 owner alice\ninteract allowed\n"));
        // No interact comes first, because alice's place in start() already left 1057 selected for
        // her.
        run("command alice /op add bob");
        assertTrue(run("interact bob 1 10 5 7").endsWith("to bob: Object ID1057 Guest bob Owner alice\ninteract allowed\n"));
        // Once alice unlocks the object, dave, who is neither owner, guest nor admin, may
        // interact.
        run("join dave 4", "command alice /op unlock");
        assertTrue(run("interact dave 1 10 5 7").endsWith("to dave: Object ID1057 owner alice\ninteract allowed\n"));
    }

    @Test
    void removeIsForTheOwnerOnly() throws SQLException {
        // A refused pickup must leave the owner row in place. An allowed one, by alice, deletes
        // it.
        assertTrue(run("remove bob 1 10 5 7").endsWith("to bob: Object protected\nremove cancelled\n"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
        assertTrue(run("remove alice 1 10 5 7").endsWith("remove allowed\n"));
        assertEquals(List.of(), rows(1057));
    }

    @Test
    void destroyIsForTheOwnerOnly() throws SQLException {
        assertTrue(run("destroy bob 1 10 5 7").endsWith("to bob: Object protected\ndestroy cancelled\n"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
        assertTrue(run("destroy alice 1 10 5 7").endsWith("destroy allowed\n"));
        assertEquals(List.of(), rows(1057));
    }

    @Test
    void adminsMayRemoveOrDestroyAndUnownedObjectsAreFree() throws SQLException {
        // bob becomes a guest on 1057, then places his own object at 20 5 7, which gets ObjectID
        // 2057.
        run("command alice /op add bob", "place bob 1 20 5 7");
        assertTrue(run("remove carol 1 10 5 7").endsWith("remove allowed\n"));
        assertEquals(List.of(), rows(1057));
        assertTrue(run("destroy carol 1 20 5 7").endsWith("destroy allowed\n"));
        assertEquals(List.of(), rows(2057));
        // No row exists at 30 5 7, so even a non-admin's pickup is allowed.
        assertTrue(run("remove bob 1 30 5 7").endsWith("remove allowed\n"));
    }

    @Test
    void helpNamesTheCommands() {
        // "/op" without a subcommand prints the help list.
        assertTrue(run("command bob /op").contains("to bob: /op listallobjects = lists all objects"));
    }

    @Test
    void listAllObjects() {
        String out = run("place bob 1 20 5 7", "command carol /op listallobjects");
        // DataBaseID is the row's ID column: 1 for alice's row from setup, 2 for bob's later one.
        assertTrue(out.contains("to carol: DataBaseID:1 Owner alice ObjectID:1057\nto carol: DataBaseID:2 Owner bob ObjectID:2057"));
    }

    @Test
    void listMyObjects() {
        String out = run("place bob 1 20 5 7", "command bob /op listmyobjects");
        assertTrue(out.contains("to bob: DataBaseID:2 Owner bob ObjectID:2057"));
        assertFalse(out.contains("Owner alice"));
    }

    @Test
    void listPlayerObjectsOfOnlinePlayersOnly() {
        String out = run("place bob 1 20 5 7", "command alice /op listplayerobjects bob");
        assertTrue(out.contains("to alice: DataBaseID:2 Owner bob ObjectID:2057"));
        assertFalse(out.contains("Owner alice"));
        // dave never joined in this test, so he counts as offline.
        assertTrue(run("command alice /op listplayerobjects dave").contains("to alice: Sorry the Player is off line"));
    }

    @Test
    void unlock() throws SQLException {
        assertTrue(run("command alice /op unlock").contains("to alice: Object 1057 is now unlocked"));
        // Only Locked changes. It is stored as the text "unlocked" rather than a number.
        assertEquals(List.of("alice|1057|unlocked|1234|Owner|1"), rows(1057));
    }

    @Test
    void lock() throws SQLException {
        assertTrue(run("command alice /op unlock", "command alice /op lock").contains("to alice: Object 1057 is now locked"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
    }

    @Test
    void addGuestWhoIsOnline() throws SQLException {
        assertTrue(run("command alice /op add bob").contains("to alice: player bob added to Object 1057"));
        // The guest row copies the ObjectID and pin, is named "guest", and carries bob's UID 2.
        assertEquals(List.of(OWNER_ROW, "bob|1057|null|1234|guest|2"), rows(1057));
        // Adding a guest requires that player to be online, and dave is not.
        assertTrue(run("command alice /op add dave").contains("to alice: Error!!! No friend by the name of dave found"));
    }

    @Test
    void removeGuest() throws SQLException {
        assertTrue(run("command alice /op add bob", "command alice /op remove bob").contains("to alice: player bob removed from Object 1057"));
        assertEquals(List.of(OWNER_ROW), rows(1057));
    }

    @Test
    void unprotectDeletesEveryRow() throws SQLException {
        // Unprotect must delete the guest row as well as the owner row.
        assertTrue(run("command alice /op add bob", "command alice /op unprotect").contains("to alice: Object 1057 is now unprotected"));
        assertEquals(List.of(), rows(1057));
    }

    @Test
    void selectionCommandsNeedASelectionOfYourOwnObject() throws SQLException {
        for (String command : SELECTION_COMMANDS) {
            // First phase: bob has selected nothing.
            assertTrue(run("command bob /op " + command).contains("to bob: Error!!! you need to use f key"), command);
        }
        // The interaction is cancelled, yet it still selects 1057 for bob.
        run("interact bob 1 10 5 7");
        for (String command : SELECTION_COMMANDS) {
            assertTrue(run("command bob /op " + command).contains("to bob: Error Object 1057 is not your Object"), command);
        }
        // None of the refused commands may touch the table. "remove bob" and "unprotect" in
        // particular must not delete anything.
        assertEquals(List.of(OWNER_ROW), rows(1057));
        // Third phase: bob is now a guest and has selected 1057 again. Guests get the same refusal
        // as strangers.
        run("command alice /op add bob", "interact bob 1 10 5 7");
        for (String command : SELECTION_COMMANDS) {
            assertTrue(run("command bob /op " + command).contains("to bob: Error Object 1057 is not your Object"), "guest " + command);
        }
        assertEquals(List.of(OWNER_ROW, "bob|1057|null|1234|guest|2"), rows(1057));
    }

    @Test
    void selectionIsDroppedFiveSecondsAfterACommand() throws InterruptedException {
        // After a command, the plugin clears the selection 5 seconds later. The stub Timer runs
        // that task once, on its own thread.
        run("command alice /op unlock");
        // Sleeping 5.5 seconds leaves half a second for the timer thread to run before the next
        // command.
        Thread.sleep(5500);
        assertTrue(run("command alice /op lock").contains("to alice: Error!!! you need to use f key"));
    }

    @Test
    void stopDoesNotThrow() {
        // stop() calls the plugin's onDisable.
        assertDoesNotThrow(server::stop);
    }
}
