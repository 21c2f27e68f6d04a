package es.nordefen.iiia.avi.assistance;

import es.nordefen.iiia.avi.assistance.pa.PAAgent;
import es.nordefen.iiia.avi.assistance.rtag.RtAgAgent;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.FederationProfile;
import es.nordefen.iiia.eide.ameli.FederationService;
import es.nordefen.iiia.eide.ameli.ServiceProfile;
import es.nordefen.iiia.eide.ameli.configuration.Configurable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class launches the agents of an execution.
 */
public class AgentLauncher
    implements FederationService, Configurable
{
    /**
     * To profile the Platform
     */
    private FederationProfile profile;

    private Logger logger;

    private AgentLoader agentLoader = null;
    /**
     * Path to the agent's configuration file.
     */
    private File institutionConfigFilePath = null;
    
    private boolean withAssistance = false;

    public AgentLauncher()
    {
        this.logger = Logger.getLogger(this.getClass().getName());
    }

    @Override
    public void reset()
    {
        profile = null;
    }

    @Override
    public ServiceProfile start()
    {
        try
        {
            // Uses the path stored by configure and the profile stored by setUp, so both must run
            // before start.
            agentLoader = AgentLoader.getInstance(institutionConfigFilePath, profile);

            // The federation maps each institution name to a map of agent name to wrapper, and
            // every agent in every institution is launched.
            Iterator itFederation = agentLoader.getFederation().values().iterator();

            // For each agent in the agent loader launches it 
            while (itFederation.hasNext())
            {
                HashMap agents = (HashMap) itFederation.next();

                Iterator it = agents.values().iterator();
                while (it.hasNext())
                {
                    AgentLoader.AgentWrapper aw = (AgentLoader.AgentWrapper) it.next();                   
                    // launch only starts threads, so start returns before any agent has finished
                    // init.
                    launch(aw.getAgent());
                }
            }
            // Assuming everything went ok, return null
            return null;
        }
        catch (Exception exc)
        {
            // Load and launch failures are only printed, so the caller gets null on success and
            // failure alike.
            exc.printStackTrace();
        }

        //ERROR
        return null;
    }

    @Override
    public void stop()
    {
    }

    @Override
    public boolean configure(String[] args)
    {
        boolean configured = false;

        // Exactly one argument, the configuration file path, is accepted.
        if (args.length < 1)
        {
            if (logger.isEnabledFor(Level.FATAL))
            {
                logger.fatal("The institution-configruation file " +
                        "needs to be specified");
            }
        }
        else if (args.length > 1)
        {
            if (logger.isEnabledFor(Level.FATAL))
            {
                logger.fatal("Too many parameters.");
            }
        }
        else
        {
            configured = true;
            logger.info("PassLookup initialised");

            // The substring is matched anywhere in the whole path, so a directory name containing
            // it also turns assistance on.
            if (args[0].contains("aLauncherAVIConfig"))
            {
                withAssistance = true;
                System.out.println("Assistance activated!");
            }
            else
            {
                withAssistance = false;
                System.out.println("Assistance NOT activated!");
            }

            institutionConfigFilePath = new File(args[0]);
        }

        return configured;
    }

    @Override
    public void setUp(FederationProfile profile)
    {
        this.profile = profile;
    }

    /**
     * Launches an agent and, when assistance is active, its PA.
     *
     * @param agent An agent.
     */
    protected void launch(EIAgent agent) {
        // A PA is built for every agent even without assistance, because the agent thread reads
        // its assistance id for any RtAgAgent.
        PAAgent pa = new PAAgent("pA_"+ agent.getName(), profile.buildHelper(), new HashMap<String, Object>());

        // Only RtAgAgent agents get a running PA, and only when assistance is on.
        if (withAssistance && agent instanceof RtAgAgent){
            Thread assistanceThread = new Thread(){
                public void run(){

                    try{
                        pa.init();

                    } catch (Throwable throwable) {
                        if (logger.isEnabledFor(Level.FATAL)) {

                            logger.fatal("Can't start an agents.", throwable);
                        }
                    }
                }
            };

            assistanceThread.start();

            try {
                // Blocks the caller, not the PA thread, so each assisted agent delays the launch
                // of the agents after it by 200 ms.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Thread agentThread = new Thread(){
            public void run(){
                try{
                    Thread.sleep(500); // hope that the PAAgent is loaded by then
                    // The id and launchAgent flag are set before init so the agent starts with
                    // them; without assistance launchAgent is false and the id comes from a PA
                    // that was never started.
                    if(agent instanceof RtAgAgent){
                        ((RtAgAgent)agent).setIdAssistance( pa.getIdAssistance() );
                        ((RtAgAgent)agent).launchAgent = withAssistance;
                        System.out.println("Launched "+agent.getName()+ " in Assistance scene "+ pa.getIdAssistance());
                    }

                    agent.init();

                } catch (Throwable throwable) {
                    if (logger.isEnabledFor(Level.FATAL)) {
                        logger.fatal("Can't start an agents.", throwable);
                    }
                }
            }
        };
        agentThread.start();
    }
}
