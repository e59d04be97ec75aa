// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.craftbukkit.entity.CraftPlayer;

/**
 * The stand-in server console. Arguments: the plug-in jar and the folder to work in. Then one
 * command a line on standard input: join NAME [X Y Z], quit NAME, op NAME, cmd NAME LINE,
 * tab NAME LINE, click NAME ENTITY_ID, see NAME, stop.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        File pluginFile = new File(args.length > 0 ? args[0] : "target/TextDisplay.jar");
        File folder = new File(args.length > 1 ? args[1] : "run");
        CraftServer server = new CraftServer(folder, System.out);
        server.start(pluginFile, true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("stop")) {
            // Only leading blanks go: a partial line to complete may end with a space.
            try {
                if (!line.isBlank())
                    run(server, line.stripLeading());
            } catch (RuntimeException e) {
                System.out.println("Could not run " + line + ": " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    private static void run(CraftServer server, String line) {
        String[] words = line.split(" ", 3);
        if (words.length < 2) {
            System.out.println("Unknown console command: " + line);
            return;
        }
        String rest = words.length > 2 ? words[2] : "";
        if (words[0].equals("join")) {
            String[] xyz = rest.isEmpty() ? new String[]{"0", "64", "0"} : rest.split(" ");
            server.join(words[1], Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
            return;
        }
        CraftPlayer player = server.player(words[1]);
        if (player == null) {
            System.out.println("No player named " + words[1] + " is online");
            return;
        }
        switch (words[0]) {
            case "quit" -> server.quit(player);
            case "op" -> player.setOp(true);
            case "cmd" -> server.command(player, rest);
            case "tab" -> server.tab(player, rest).forEach(System.out::println);
            case "click" -> {
                if (!server.click(player, Integer.parseInt(rest)))
                    System.out.println("No entity with id " + rest);
            }
            case "see" -> server.see(player).forEach(System.out::println);
            default -> System.out.println("Unknown console command: " + line);
        }
    }
}
