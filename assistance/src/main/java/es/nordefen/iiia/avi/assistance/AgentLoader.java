/*
 * Reads an institution configuration XML with JDOM and turns it into constructed agents grouped by
 * institution, plus two optional trace paths. getInstance does the whole parse: it reads the trace
 * paths, builds a table from upper-cased agent type name to class name, then for each institution
 * under the federation element hands every agent definition to generateAgent. generateAgent picks
 * the class by the definition's element name, builds its parameter map through generateParameters
 * and instantiates it by reflection with a helper from the profile. Callers read the result
 * through getFederation and the trace-path getters.
 */
package es.nordefen.iiia.avi.assistance;

import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.FederationHelper;
import es.nordefen.iiia.eide.ameli.FederationProfile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class AgentLoader {
	protected static Logger logger = Logger.getLogger( AgentLoader.class );

	// Parameter attributes
	private static final String NAME               = "name";
	private static final String PARAMETERS         = "parameters";
	private static final String KEY                = "key";
	private static final String VALUE              = "value";
	// Agent Type attributes
	private static final String AGENTTYPES         = "agent-types";
	private static final String TYPENAME           = "typename";
	private static final String CLASSNAME          = "classname";
	// Federation attributes
	private static final String TYPE               = "type";
	private static final String SUBSTRUCTURE       = "subStructure";
	private static final String FEDERATION         = "federation";
	private static final String AGENTS             = "agents";
	private static final String TEXT               = "text";
	private static final String PREVIOUSTRACPATH   = "previous-trac-path";
	private static final String CURRENTTRACPATH    = "current-trac-path";

	// Internal agent representation
	private FederationProfile _profile = null;
	/**
	 * Filled by getInstance before any generateAgent call, which depends on it; keys are
	 * upper-cased so the type lookup ignores case.
	 */
	private HashMap<String, String> _agentTypeLookup = null;
	/**
	 * Maps institution element name to that institution's agents; it is created here, so
	 * getFederation never returns null even when parsing stops early.
	 */
	private HashMap<String, HashMap<String, AgentWrapper>> _federation = new HashMap <String, HashMap<String, AgentWrapper>>();
	private String _previousTracPath     = null;
	private String _currentTracPath     = null;

	private AgentWrapper generateAgent (Element agentDefinition)
	{
		AgentWrapper agentWrapper = new AgentWrapper();
		EIAgent agent = null;

		// Generate parameter list
		HashMap<String, Object> parameters = null;
		if (agentDefinition.getChild(PARAMETERS) != null){
			parameters = generateParameters (agentDefinition.getChild(PARAMETERS));
		}
		else
			parameters = new HashMap<String, Object>();

		// Get agent name
		String agentName = agentDefinition.getChildText(NAME);
		logger.info("Agent Name: "+agentName);
		logger.info("Agent Type Lookup: "+_agentTypeLookup);

		// Get agent class name
		String agentClassName = _agentTypeLookup.get(agentDefinition.getName().toUpperCase());
		logger.info("Agent Class Name: "+agentClassName);

		// Now we are going to instantiate the agent
		try
		{
			@SuppressWarnings("rawtypes")
			Class agentClass = Class.forName(agentClassName);

			@SuppressWarnings({ "unchecked", "rawtypes" })
			Constructor constructor = agentClass.getConstructor(new Class[]{String.class, FederationHelper.class, HashMap.class});

			agent = (EIAgent) constructor.newInstance(new Object[] {agentName, _profile.buildHelper(), parameters});

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		agentWrapper.setAgent(agent);

		return agentWrapper;
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> generateParameters (Element parameters)
	{
		HashMap<String, Object> hm = new HashMap<String, Object>();

		// Loop the elements
		Iterator it = parameters.getChildren().iterator();
		Object value = null;

		while (it.hasNext())
		{
			Element parameter = (Element) it.next();

			// Get the parameter key attribute
			String key = parameter.getChildText(KEY);
			Element valueElem = parameter.getChild(VALUE);
			// A value element without a type attribute is read as plain text.
			String type = valueElem.getAttribute(TYPE) != null ? valueElem.getAttribute(TYPE).getValue() : TEXT ;

			logger.info("key : "+key+" type : "+type);

			// if the type is a substructure we get a copy of its root element
			if (type.equalsIgnoreCase(SUBSTRUCTURE)) {
				Element subStructureRoot = (Element) valueElem.getChildren().get(0);
				value = subStructureRoot.clone();
			}

			// if is a String then we get the text
			else if (type.equalsIgnoreCase(TEXT))
				value = parameter.getChildText(VALUE);

			// A repeated key keeps the value of its last occurrence.
			hm.put(key, value);
		}

		return hm;
	}

	public HashMap <String, HashMap <String, AgentWrapper>> getFederation (){
		return _federation;
	}

	/**
	 * Each call parses the file anew and returns a new loader; synchronized only keeps calls from
	 * overlapping. Any exception is printed and logged, and the loader comes back with whatever
	 * was filled before the failure, for example trace paths but an empty federation when the
	 * agent-types element is missing.
	 */
	public static synchronized AgentLoader getInstance(File institutionConfigFile, FederationProfile profile) {
		AgentLoader agentLoader = null;

		try {
			agentLoader = new AgentLoader();
			agentLoader._profile = profile;

			SAXBuilder sb = new SAXBuilder();
			// Do not resolve external entities
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			logger.info("Config File: "+institutionConfigFile);
			//1. extract agent types from the JDOM document
			Document doc = sb.build(institutionConfigFile);
			Element root = doc.getRootElement();

			// Agent Types
			HashMap<String, String> agentTypeHM = new HashMap<String, String>();

			// Previous path
			Element previousTracPath = root.getChild(PREVIOUSTRACPATH);
			// A missing element leaves the path null, and AgentLauncher checks for null before
			// passing a path to PAAgent.
			if (previousTracPath != null){
				agentLoader.set_previousTracPath(previousTracPath.getText());
			}
			else {
				agentLoader.set_previousTracPath(null);
			}
			// Current path
			Element currentTracPath = root.getChild(CURRENTTRACPATH);
			if (currentTracPath != null){
				agentLoader.set_currentTracPath(currentTracPath.getText());
			}
			else {
				agentLoader.set_currentTracPath(null);
			}

			Element agentTypes = root.getChild(AGENTTYPES);

			@SuppressWarnings("rawtypes")
			Iterator agentTypesIT = agentTypes.getChildren().iterator();

			while (agentTypesIT.hasNext()) {
				Element agentType = (Element) agentTypesIT.next();

				String typeName = agentType.getChildText(TYPENAME);
				String className = agentType.getChildText(CLASSNAME);

				// Upper-casing here matches the upper-cased element name used in generateAgent;
				// type names differing only in case collapse into one entry, and the later class
				// name wins.
				agentTypeHM.put(typeName.toUpperCase(), className);
			}
			agentLoader._agentTypeLookup = agentTypeHM;

			// Now we rock with the federation
			Element federation = root.getChild(FEDERATION);
			@SuppressWarnings("rawtypes")
			Iterator itFederation = federation.getChildren().iterator();

			while (itFederation.hasNext()) {
				Element electronicInstitution = (Element) itFederation.next();
				// The institution element's own name becomes its key in the federation map.
				String eiName = electronicInstitution.getName();

				HashMap <String, AgentWrapper>eiAgents = new HashMap<String, AgentWrapper>();


				Element electronicInstitutionAgents = electronicInstitution.getChild(AGENTS);
				@SuppressWarnings("rawtypes")
				Iterator itAgents = electronicInstitutionAgents.getChildren().iterator();

				// Agents are keyed by upper-cased name, so agents whose names differ only in case
				// share a key and the later one replaces the earlier in this institution's map.
				while (itAgents.hasNext()) {
					Element agentDefinition = (Element) itAgents.next();
					AgentWrapper aw = agentLoader.generateAgent(agentDefinition);
					// An agent that could not be built is left out, and the others are loaded
					if (aw.getAgent() == null)
						continue;

					// Now we put the agent in the HashMap
					eiAgents.put(aw.getAgent().getName().toUpperCase(), aw);
					logger.info("Putted Agent: "+aw.getAgent().getName().toUpperCase());
				}

				agentLoader._federation.put(eiName, eiAgents);
			}

			sb = new SAXBuilder();

		} catch (Exception exc) {
			exc.printStackTrace();
			logger.fatal("Wasn't able to load agent configuration from : " + institutionConfigFile.toString(), exc);
		}

		return agentLoader;
	}

	public void set_previousTracPath(String _previousTracPath) {
		this._previousTracPath = _previousTracPath;
	}

	public String get_previousTracPath() {
		return _previousTracPath;
	}

	public void set_currentTracPath(String _currentTracPath) {
		this._currentTracPath = _currentTracPath;
	}

	public String get_currentTracPath() {
		return _currentTracPath;
	}

	/**
	 * A non-static inner class, so each wrapper belongs to the loader that created it; it holds
	 * one agent, which is null when generateAgent could not build one, though getInstance stores
	 * only wrappers with an agent.
	 */
	public class AgentWrapper {
		private EIAgent _agent = null;

		public AgentWrapper() {}

		public void setAgent(EIAgent agent) {
			this._agent = agent;
		}

		public EIAgent getAgent() {
			return this._agent;
		}
	}
}
