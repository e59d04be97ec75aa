// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.plugin.lifecycle.event;

/**
 * What may register lifecycle event handlers, such as a plug-in.
 */
public interface LifecycleEventOwner {
}
