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

/**
 * This class loads the agents of the federation from a configuration file.
 *
 */
public class AgentLoader
{

    // AGENT NODES
    private static final String NAME = "name";
    private static final String PARAMETERS = "parameters";
    private static final String KEY = "key";
    private static final String VALUE = "value";

    private static final String AGENTTYPES = "agent-types";
    private static final String TYPENAME = "typename";
    private static final String CLASSNAME = "classname";
    private static final String TYPE = "type";
    private static final String SUBSTRUCTURE = "subStructure";
    private static final String FEDERATION = "federation";
    private static final String AGENTS = "agents";
    private static final String TEXT = "text";


    protected static Logger logger = Logger.getLogger(AgentLoader.class);
    private FederationProfile _profile = null;
    private HashMap<String, String> _agentTypeLookup = null;
    private HashMap<String, HashMap<String, AgentWrapper>> _federation = null;

    public AgentLoader()
    {
        _federation = new HashMap<String, HashMap<String, AgentWrapper>>() ;
    }

    /**
     * The class comes from the agent-types lookup and needs a public (String, FederationHelper,
     * HashMap) constructor; any reflection failure is printed and leaves the wrapper holding a
     * null agent.
     */
    private AgentWrapper generateAgent (Element agentDefinition)
    {
        AgentWrapper agentWrapper = new AgentWrapper();
        EIAgent agent = null;
        HashMap<String, Object> parameters = null;

        //////////////////////////////////////////////////////////////////
        // Gets the parameters
        if (agentDefinition.getChild(PARAMETERS) != null)
        {
            parameters = generateParameters(agentDefinition.getChild(PARAMETERS));
        }
        else
        {
            parameters = new HashMap<String, Object>();
        }
        /////////////////////////////////////////////////////////////////
        String agentName = agentDefinition.getChildText(NAME);
        logger.info("Agent Name: " + agentName);

        logger.info("Agent Type Lookup: " + _agentTypeLookup);
        // The tag name is upper-cased to match the upper-cased typenames, so a tag "buyer" and a
        // typename "Buyer" both give the key "BUYER".
        String agentClassName = _agentTypeLookup.get(agentDefinition.getName().toUpperCase());
        logger.info("Agent Class Name: " + agentClassName);

        try
        {
            Class<?> agentClass = Class.forName(agentClassName);

            //Constructor
            Constructor<?> constructor = agentClass.getConstructor(
                    String.class,
                    FederationHelper.class,
                    HashMap.class);

            //Instantiate the agent
            agent = (EIAgent) constructor.newInstance(
                    agentName, //name
                    _profile.buildHelper(), //agent global variabless
                    parameters);
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        agentWrapper.setAgent(agent);
        return agentWrapper;
    }

    /**
     * This method extracts all the parameters of the agent.
     *
     * @param parameters The parameters of the agent.
     * @return The parameters of the agent.
     */
    @SuppressWarnings("rawtypes")
    private HashMap<String, Object> generateParameters (Element parameters)
    {
        // Each parameter needs a key and a value child; a missing type attribute means text, and
        // types are compared ignoring case. A repeated key keeps the later value.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        Iterator it = parameters.getChildren().iterator();
        // Declared outside the loop, so a parameter of unrecognised type gets the value of the
        // previous parameter, or null if it is the first.
        Object value = null;
        while (it.hasNext())
        {
            Element parameter = (Element) it.next();
            String key = parameter.getChildText(KEY);
            Element valueElem = parameter.getChild(VALUE);
            String type =
                    (valueElem.getAttribute(TYPE) != null)
                            ? valueElem.getAttribute(TYPE).getValue() : TEXT;

            logger.info("key : " + key + " type : " + type);
            if (type.equalsIgnoreCase(SUBSTRUCTURE))
            {
                // Only the first child element is kept, and the value must have at least one. The
                // clone is detached from the parsed document.
                Element subStructureRoot = (Element) valueElem.getChildren().get(0);
                value = subStructureRoot.clone();
            }
            else
            {
                if (type.equalsIgnoreCase(TEXT))
                {
                    value = parameter.getChildText(VALUE);
                }
            }
            hm.put(key, value);
        }
        return hm;
    }

    public HashMap<String, HashMap<String, AgentWrapper>> getFederation ()
    {
        return _federation;
    }

    /**
     * Creates a new instance of the class by parsing the configuration
     * file.
     *
     * @param institutionConfigFile to parse
     * @return An instance of the class.
     */
    public static synchronized AgentLoader getInstance (
            File institutionConfigFile,
            FederationProfile profile)
    {

        // Each call parses the file again and returns a new loader; it is never null, and after a
        // failure it holds only the institutions loaded up to that point.
        AgentLoader agentLoader = null;

        try
        {
            agentLoader = new AgentLoader();
            agentLoader._profile = profile;
            SAXBuilder sb = new SAXBuilder();
            // External general and parameter entities are turned off, so entity references to
            // outside files are not resolved while parsing.
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            logger.info("Config File: " + institutionConfigFile);

            // creation of the root document
            Document doc = sb.build(institutionConfigFile);
            Element root = doc.getRootElement();

            //////////////////////////////////////////////////
            // AGENT TYPES
            HashMap<String, String> agentTypeHM = new HashMap<String, String>();
            Element agentTypes = root.getChild(AGENTTYPES);
            Iterator agentTypesIT = agentTypes.getChildren().iterator();
            while (agentTypesIT.hasNext())
            {
                Element agentType = (Element) agentTypesIT.next();
                String typeName = agentType.getChildText(TYPENAME);
                String className = agentType.getChildText(CLASSNAME);
                // Upper-cased to match the lookup in generateAgent; a repeated typename keeps the
                // later class name.
                agentTypeHM.put(typeName.toUpperCase(),className);
            }
            agentLoader._agentTypeLookup = agentTypeHM;


            ///////////////////////////////////////////////
            //// FEDERATION
            Element federation = root.getChild(FEDERATION);
            Iterator itFederation = federation.getChildren().iterator();
            Element electronicInstitution = null;
            while (itFederation.hasNext())
            {
                electronicInstitution = (Element) itFederation.next();
                // Institutions are keyed by their element name; a repeated name replaces the
                // earlier institution's agents.
                String eiName = electronicInstitution.getName();
                HashMap<String, AgentWrapper> eiAgents = new HashMap<String, AgentWrapper>();
                Element electronicInstitutionAgents = electronicInstitution.getChild(AGENTS);
                Iterator itAgents = electronicInstitutionAgents.getChildren().iterator();
                AgentWrapper aw = null;
                Element agentDefinition = null;
                while (itAgents.hasNext())
                {
                    agentDefinition = (Element) itAgents.next();
                    aw = agentLoader.generateAgent(agentDefinition);
                    // Agents are keyed by upper-cased name, so names differing only in case
                    // overwrite one another. A null agent throws here and ends loading through the
                    // outer catch.
                    eiAgents.put(aw.getAgent().getName().toUpperCase(), aw);
                    logger.info("Putted Agent: " + aw.getAgent().getName().toUpperCase());
                }
                agentLoader._federation.put(eiName, eiAgents);
            }

            sb = new SAXBuilder();
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            logger.fatal("Wasn't able to load agent configuration " +
                    "from : " + institutionConfigFile.toString(), exc);
        }

        return agentLoader;
    }

    /**
     * Simple class to manage the difference between the Agent and its configuration.
     */
    public class AgentWrapper
    {
        private EIAgent _agent = null;

        public void setAgent (EIAgent agent)
        {
            _agent = agent;
        }

        public EIAgent getAgent ()
        {
            return _agent;
        }
    }

}
