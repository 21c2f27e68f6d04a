/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

/**
 * A service the platform configures, sets up and starts.
 */
public interface FederationService {

	void setUp(FederationProfile profile);

	ServiceProfile start();

	void stop();

	void reset();
}
