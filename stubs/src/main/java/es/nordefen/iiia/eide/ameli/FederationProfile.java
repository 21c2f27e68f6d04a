/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

/**
 * What the platform hands a federation service.
 */
public class FederationProfile {

	private final Platform platform;

	public FederationProfile(Platform platform) {
		this.platform = platform;
	}

	public FederationHelper buildHelper() {
		return new FederationHelper(platform);
	}
}
