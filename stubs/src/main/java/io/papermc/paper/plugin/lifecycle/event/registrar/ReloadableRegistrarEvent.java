// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.plugin.lifecycle.event.registrar;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;

/**
 * Hands a registrar to the handlers of an event that may be fired again on reload.
 */
public interface ReloadableRegistrarEvent<R extends Registrar> extends LifecycleEvent {
    R registrar();
}
