// Stand-in for the game server: loads one plugin, then fires the player events typed on standard input at its listeners.
package net.risingworld.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerObjectEvent;
import net.risingworld.api.events.player.PlayerObjectInteractionEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.world.PlayerDestroyObjectEvent;
import net.risingworld.api.events.player.world.PlayerPlaceObjectEvent;
import net.risingworld.api.events.player.world.PlayerRemoveObjectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Definitions;

public class Server {
    final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Plugin plugin;

    /** Creates the plugin's folder, loads the plugin class by name and enables it. */
    public Server(String pluginClass, String folder) throws IOException, ReflectiveOperationException {
        Files.createDirectories(Path.of(folder));
        plugin = (Plugin) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        plugin.path = folder;
        plugin.server = this;
        plugin.onEnable();
    }

    /** Arguments: the plugin's class name and its folder. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args[0], args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void stop() {
        plugin.onDisable();
    }

    /** One console line: join NAME UID [admin] | leave NAME | place|interact|remove|destroy NAME TYPE X Y Z | command NAME TEXT... */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> {
                    Player player = new Player(words[1], Long.parseLong(words[2]), words.length > 3 && words[3].equals("admin"));
                    players.put(player.getName(), player);
                    fire(new PlayerConnectEvent(player));
                    fire(new PlayerSpawnEvent(player));
                }
                case "leave" -> players.remove(words[1]);
                case "command", "place", "interact", "remove", "destroy" -> {
                    Player player = players.get(words[1]);
                    if (player == null) {
                        System.out.println(words[1] + " is not online");
                    } else if (words[0].equals("command")) {
                        fire(new PlayerCommandEvent(player, line.trim().split(" +", 3)[2]));
                    } else {
                        objectEvent(player, words);
                    }
                }
                default -> System.out.println("unknown line: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("bad line: " + line + " (" + e + ")");
        }
    }

    private void objectEvent(Player player, String[] words) {
        int type = Integer.parseInt(words[2]);
        float x = Float.parseFloat(words[3]), y = Float.parseFloat(words[4]), z = Float.parseFloat(words[5]);
        if (Definitions.getObjectDefinition(type) == null) {
            System.out.println("unknown object type " + type);
            return;
        }
        PlayerObjectEvent event = switch (words[0]) {
            case "place" -> new PlayerPlaceObjectEvent(player, type, x, y, z);
            case "remove" -> new PlayerRemoveObjectEvent(player, type, x, y, z);
            case "destroy" -> new PlayerDestroyObjectEvent(player, type, x, y, z);
            default -> new PlayerObjectInteractionEvent(player, type, x, y, z);
        };
        if (event instanceof PlayerObjectInteractionEvent && !player.isListeningForObjectInteractions()) {
            System.out.println(player.getName() + " does not listen for object interactions");
            return;
        }
        fire(event);
        System.out.println(words[0] + (event.isCancelled() ? " cancelled" : " allowed"));
    }

    /** Calls every listener method that carries @EventMethod and takes this event's type. */
    private void fire(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        System.out.println("error in " + method.getName() + ": " + e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
