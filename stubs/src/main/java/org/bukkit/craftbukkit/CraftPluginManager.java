// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Loaded plug-ins by name, and the listeners of each event class.
 */
public class CraftPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public void add(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Collection<Plugin> getPlugins() {
        return plugins.values();
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Each @EventHandler method joins the HandlerList that its event class's static
     * getHandlerList returns.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and EventHandler priority, ignoreCancelled and the
        // plugin argument are ignored; Bukkit also registers non-public handler methods and orders
        // listeners by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1)
                continue;
            Class<?> eventClass = method.getParameterTypes()[0];
            method.setAccessible(true);
            try {
                HandlerList handlers = (HandlerList) eventClass.getMethod("getHandlerList").invoke(null);
                handlers.register(event -> {
                    if (eventClass.isInstance(event))
                        invoke(method, listener, event);
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(eventClass.getName() + " has no static getHandlerList", e);
            }
        }
    }

    private static void invoke(Method method, Listener listener, Event event) {
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            // A handler's exception reaches the caller of callEvent here; Bukkit logs it and goes
            // on to the next listener.
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
