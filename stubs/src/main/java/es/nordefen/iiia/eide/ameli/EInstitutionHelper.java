/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

/**
 * Hands an agent the platform it runs in.
 */
public class EInstitutionHelper {

	private final Platform platform;

	public EInstitutionHelper(Platform platform) {
		this.platform = platform;
	}

	public Platform getPlatform() {
		return platform;
	}
}
