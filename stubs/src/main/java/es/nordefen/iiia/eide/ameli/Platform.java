/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli;

import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.abuilder.layers.performance.Institution;
import es.nordefen.iiia.eide.ameli.configuration.Configurable;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.islander.Specification;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A running platform: its institutions, its federation services and its agents. An agent is in
 * the platform from enter() to exit() and while it is in an institution. The platform is a
 * monitor: it notifies its waiters whenever its agents change.
 */
public class Platform {

	private static final Logger logger = Logger.getLogger(Platform.class);

	private final PlatformProperties properties;
	private final Map<String, Institution> institutions = new LinkedHashMap<String, Institution>();
	private final List<FederationService> services = new ArrayList<FederationService>();
	private final Map<EIAgent, Boolean> federation = new IdentityHashMap<EIAgent, Boolean>();
	private final Map<EIAgent, Integer> inInstitutions = new IdentityHashMap<EIAgent, Integer>();

	public Platform(PlatformProperties properties) {
		this.properties = properties;
	}

	public boolean start() {
		try {
			for (Specification spec : properties.getInstitutions()) {
				institutions.put(spec.getName(), new Institution(spec, this));
			}
			for (int i = 0; i < properties.getServiceClasses().size(); i++) {
				FederationService service = (FederationService) Class
						.forName(properties.getServiceClasses().get(i)).newInstance();
				if (service instanceof Configurable
						&& !((Configurable) service).configure(properties.getServiceArguments().get(i))) {
					return false;
				}
				service.setUp(new FederationProfile(this));
				services.add(service);
				service.start();
			}
			return true;
		} catch (Exception e) {
			logger.error("Cannot start the platform", e);
			return false;
		}
	}

	public void stop() {
		for (FederationService service : services) {
			service.stop();
			service.reset();
		}
		services.clear();
	}

	/** @return the names of the agents in the platform. */
	public synchronized String[] getAgents() {
		List<String> names = new ArrayList<String>();
		for (EIAgent agent : federation.keySet()) {
			names.add(agent.getName());
		}
		for (EIAgent agent : inInstitutions.keySet()) {
			if (!federation.containsKey(agent)) {
				names.add(agent.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

	public Institution getInstitution(String name) {
		return institutions.get(name);
	}

	/** @return the institution whose specification has the role, or null. */
	public Institution getInstitutionOfRole(String role) {
		for (Institution institution : institutions.values()) {
			if (institution.getSpecification().getRoles().contains(role)) {
				return institution;
			}
		}
		return null;
	}

	public synchronized void entered(EIAgent agent) {
		federation.put(agent, Boolean.TRUE);
		notifyAll();
	}

	public synchronized boolean exited(EIAgent agent) {
		boolean was = federation.remove(agent) != null;
		notifyAll();
		return was;
	}

	public synchronized void enteredInstitution(EIAgent agent) {
		Integer n = inInstitutions.get(agent);
		inInstitutions.put(agent, n == null ? 1 : n + 1);
		notifyAll();
	}

	public synchronized void exitedInstitution(EIAgent agent) {
		Integer n = inInstitutions.get(agent);
		if (n == null || n <= 1) {
			inInstitutions.remove(agent);
		} else {
			inInstitutions.put(agent, n - 1);
		}
		notifyAll();
	}

	/**
	 * Waits until an agent has been in the platform (at most firstMillis) and none is left.
	 *
	 * @return true when the platform emptied.
	 */
	public synchronized boolean waitUntilEmpty(long firstMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + firstMillis;
		while (getAgents().length == 0 && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		while (getAgents().length != 0) {
			wait();
		}
		return true;
	}
}
