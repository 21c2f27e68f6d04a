/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.configuration;

/**
 * A federation service that takes the arguments the platform configuration gives it.
 */
public interface Configurable {

	boolean configure(String[] args);
}
