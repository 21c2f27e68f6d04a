/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.ameli.EInstitutionHelper;
import es.nordefen.iiia.eide.ameli.Platform;

/**
 * An agent of the platform. It enters institutions in a role with a task (its program script),
 * which the platform drives through the scenes.
 */
public class EIAgent {

	private final AgentInstanceConfiguration configuration;
	private final Platform platform;

	public EIAgent(AgentInstanceConfiguration configuration, EInstitutionHelper helper) {
		this.configuration = configuration;
		this.platform = helper == null ? null : helper.getPlatform();
	}

	/** Starts the agent. */
	public void init() {
	}

	public String getName() {
		return configuration == null ? null : configuration.getName();
	}

	/** Enters the federation. */
	public void enter() {
		if (platform != null) {
			platform.entered(this);
		}
	}

	/**
	 * Exits the federation.
	 *
	 * @return true when the agent was in it.
	 */
	public boolean exit() {
		return platform != null && platform.exited(this);
	}

	/** Enters, in the role, the institution whose specification has that role. */
	public boolean enterEInstitution(String role, DefaultTask task) {
		Institution institution = platform == null ? null : platform.getInstitutionOfRole(role);
		return institution != null && institution.admit(this, role, task);
	}

	public boolean enterEInstitution(String eInstitution, String role, DefaultTask task) {
		Institution institution = platform == null ? null : platform.getInstitution(eInstitution);
		return institution != null && institution.admit(this, role, task);
	}

	/** Called once the agent's task in the institution has shut down. */
	public void exitedEInstitution(String eInstitution) {
	}
}
