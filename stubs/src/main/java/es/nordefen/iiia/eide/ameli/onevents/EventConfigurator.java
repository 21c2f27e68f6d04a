/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.onevents;

import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;

/**
 * Builds a platform from its configuration.
 */
public class EventConfigurator {

	public Platform build(PlatformProperties properties) {
		return new Platform(properties);
	}
}
