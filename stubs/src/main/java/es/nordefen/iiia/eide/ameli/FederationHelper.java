/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

/**
 * The helper a federation service hands the agents it builds.
 */
public class FederationHelper extends EInstitutionHelper {

	public FederationHelper(Platform platform) {
		super(platform);
	}
}
