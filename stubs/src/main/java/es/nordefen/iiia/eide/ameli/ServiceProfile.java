/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

/**
 * What a started service tells the platform about itself.
 */
public class ServiceProfile {
}
