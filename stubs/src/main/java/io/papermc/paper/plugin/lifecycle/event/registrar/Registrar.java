// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.plugin.lifecycle.event.registrar;

public interface Registrar {
}
