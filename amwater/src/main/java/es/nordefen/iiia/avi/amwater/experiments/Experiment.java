package es.nordefen.iiia.avi.amwater.experiments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Class to generate experiments for the AMWaterAgent simulation.
 * 
 * Experiments are composed of an XML configuration file for the simulation.
 * The XML configuration file includes parameters about sellers and buyers,
 * like number of registers or the price per area registered. 
 * 
 * Thus, an experiment considers a set of sellers
 * and a set of buyers, each seller with the same quantity and prices
 * generated from a same Gaussian distribution.
 * 	
 * An experiment has a specific launcher, summary, configuration and logging
 * file for the global simulation.
 */
public class  Experiment{
	public static final String XML_DECLARATION="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	
	/** Builder and outputter of XML Configuration */
	protected SAXBuilder builder;
	protected XMLOutputter outputter;
		
	/** Sellers and Buyers parameters (quantity, mean, deviation) */
	private Integer numberSellers, sellersQuantity;
	private Double priceSellersMean, priceSellersDeviation;
	private String priceSellersService;
	private Integer numberBuyers, buyersQuantity;
	private Double priceBuyersMean, priceBuyersDeviation;
	
	/** Increment parameter for the market facilitator quorum of buyers messages */
	private Double increment;
	
	/** Files and folders for generating the simulation */
	private String launcherFile, summaryFile, configurationFile, experimentPath, logFile;
	
	/** Assistance for Agents and parameter estimation*/
	private boolean assistance;
	private String buyersBidEstimation;
	
	public Experiment(Integer numberSellers, Double priceSellersMean, Double priceSellersDeviation, Integer sellersQuantity,
			Integer numberBuyers, Double priceBuyersMean, Double priceBuyersDeviation, Integer buyersQuantity,
			Double increment, String experimentPath){
		// Name configuration from basic parameters
		String strAppend=numberSellers.toString()+"_"+priceSellersMean.toString()+"_"+priceSellersDeviation.toString()+
				"_"+sellersQuantity.toString()+"_"+numberBuyers.toString()+"_"+priceBuyersMean.toString()+"_"+
				priceBuyersDeviation.toString()+"_"+buyersQuantity.toString()+"_"+increment.toString();
		// Dots are replaced so that decimal values do not add extra dots to the file names. For
		// example, 10, 5.0, 1.0, 100, 20, 6.5, 0.5, 50 and 0.1 give the suffix
		// "10_5-0_1-0_100_20_6-5_0-5_50_0-1".
		strAppend=strAppend.replace(".", "-");
		// Experiment initialization
		this.numberSellers=numberSellers;
		this.priceSellersMean=priceSellersMean;
		this.priceSellersDeviation=priceSellersDeviation;
		this.priceSellersService=null;
		this.sellersQuantity=sellersQuantity;
		this.numberBuyers=numberBuyers;
		this.priceBuyersMean=priceBuyersMean;
		this.priceBuyersDeviation=priceBuyersDeviation;
		this.buyersQuantity=buyersQuantity;
		this.increment=increment;
		this.experimentPath=experimentPath;
		// Every generated file goes straight under experimentPath, so that path needs its own
		// trailing separator.
		launcherFile=this.experimentPath+"aLauncherConfig_"+strAppend+".xml";
		summaryFile=this.experimentPath+"summary_"+strAppend+".csv";
		configurationFile=this.experimentPath+"AMELIVIConfiguration_"+strAppend+".xml";
		logFile=this.experimentPath+"xmlLogging_"+strAppend+".xml";
		// Init SAXBuilder and XMLOutputter for Experiment
		this.builder = new SAXBuilder();
        // With the pretty format, every written XML file is indented, and its declaration states
        // UTF-8.
        this.outputter = new XMLOutputter(Format.getPrettyFormat());
        this.outputter.getFormat().setEncoding("UTF-8");
        // No assistance
		this.assistance=false;
		// No buyers bid estimation functions
		this.buyersBidEstimation="";
	}
	
	public Experiment(Integer numberSellers, Double priceSellersMean, Double priceSellersDeviation, Integer sellersQuantity,
			Integer numberBuyers, Double priceBuyersMean, Double priceBuyersDeviation, Integer buyersQuantity,
			Double increment, String experimentPath, boolean assistance){
		this(numberSellers,priceSellersMean,priceSellersDeviation,sellersQuantity,numberBuyers,priceBuyersMean,
				priceBuyersDeviation,buyersQuantity,increment, experimentPath);
		// The chained constructor does not keep the suffix, so it is built again here from the
		// same values.
		String strAppend=numberSellers.toString()+"_"+priceSellersMean.toString()+"_"+priceSellersDeviation.toString()+
				"_"+sellersQuantity.toString()+"_"+numberBuyers.toString()+"_"+priceBuyersMean.toString()+"_"+
				priceBuyersDeviation.toString()+"_"+buyersQuantity.toString()+"_"+increment.toString();
		strAppend=strAppend.replace(".", "-");
		// Update files and folders configuration with assistance
		if(assistance){
			summaryFile=this.experimentPath+"summary_"+strAppend+".csv";
			launcherFile=this.experimentPath+"aLauncherAVIConfig_"+strAppend+".xml";
			configurationFile=this.experimentPath+"AMELIAVIConfiguration_"+strAppend+".xml";
		}
		else{
			// No assistance
			launcherFile=this.experimentPath+"aLauncherConfig_"+strAppend+".xml";
			configurationFile=this.experimentPath+"AMELIVIConfiguration_"+strAppend+".xml";
		}
		// The log file name does not depend on assistance.
		logFile=this.experimentPath+"xmlLogging_"+strAppend+".xml";
		// Experiment initialization
		this.assistance=assistance;
	}
	
	/**
	 * Constructor for AMWaterAgentAssitance experiment with service parameter
	 * 
	 * @param numberSellers number of sellers
	 * @param priceSellersService sellers parameter has been changed to support a service
	 * @param sellersQuantity sellers area
	 */
	public Experiment(Integer numberSellers, String priceSellersService, Integer sellersQuantity,
			Integer numberBuyers, Double priceBuyersMean, Double priceBuyersDeviation, Integer buyersQuantity,
			Double increment, String experimentPath){
		// The chained call builds file names from -1D, and this constructor rebuilds all of them
		// below.
		this(numberSellers,-1D,-1D,sellersQuantity,numberBuyers,priceBuyersMean,
				priceBuyersDeviation,buyersQuantity,increment, experimentPath,true);
		// Name configuration from basic parameters
		String strAppend=numberSellers.toString()+"_"+priceSellersService+"_"+sellersQuantity.toString()+"_"+
				numberBuyers.toString()+"_"+priceBuyersMean.toString()+"_"+ priceBuyersDeviation.toString()+
				"_"+buyersQuantity.toString()+"_"+increment.toString();
		strAppend=strAppend.replace(".", "-");
		// Update files and folders configuration with assistance
		this.launcherFile=this.experimentPath+"aLauncherAVIConfig_"+strAppend+".xml";
		this.summaryFile=this.experimentPath+"summary_"+strAppend+".csv";
		// At this point the chained constructor has already set assistance to true.
		if(assistance){
			this.configurationFile=this.experimentPath+"AMELIAVIConfiguration_"+strAppend+".xml";
		}
		else{
			// No assistance
			this.configurationFile=this.experimentPath+"AMELIVIConfiguration_"+strAppend+".xml";
		}
		this.logFile=this.experimentPath+"xmlLogging_"+strAppend+".xml";
		// service initialization
		this.priceSellersMean=null;
		this.priceSellersDeviation=null;
		this.priceSellersService=priceSellersService;
		// New parameters
		this.assistance=true;
	}
	
	/**
	 * Constructor for AMWaterAgentAssitance experiment with buyer
	 * bid estimation function
	 * 
	 * @param buyersBidEstimation bid estimation function passed to every buyer
	 */
	public Experiment(Integer numberSellers, Double priceSellersMean, Double priceSellersDeviation,
			Integer sellersQuantity, Integer numberBuyers, Double priceBuyersMean, Double priceBuyersDeviation,
			Integer buyersQuantity, String buyersBidEstimation, Double increment, String experimentPath){
		// This passes true for assistance, so the files get the AVI prefixes and generate() uses
		// the assistance configuration template.
		this(numberSellers,priceSellersMean,priceSellersDeviation,sellersQuantity,numberBuyers,priceBuyersMean,
				priceBuyersDeviation,buyersQuantity,increment, experimentPath,true);
		// Name configuration from basic parameters
		String strAppend=numberSellers.toString()+"_"+priceSellersMean.toString()+"_"+priceSellersDeviation.toString()+
				"_"+sellersQuantity.toString()+"_"+numberBuyers.toString()+"_"+priceBuyersMean.toString()+"_"+
				priceBuyersDeviation.toString()+"_"+buyersQuantity.toString()+"_"+buyersBidEstimation+"_"+increment.toString();
		strAppend=strAppend.replace(".", "-");
		// Update files and folders configuration with assistance
		summaryFile=this.experimentPath+"summary_"+strAppend+".csv";
		launcherFile=this.experimentPath+"aLauncherAVIConfig_"+strAppend+".xml";
		configurationFile=this.experimentPath+"AMELIAVIConfiguration_"+strAppend+".xml";
		logFile=this.experimentPath+"xmlLogging_"+strAppend+".xml";
		// buyer bid estimation function parameter
		this.buyersBidEstimation=buyersBidEstimation;
	}
	
	/**
	 * <b>generate</b> method.<br>
	 * Generate the XML configuration file.
	 * 
	 * @return false if the agent configuration template could not be read or the launcher file
	 * could not be written, true otherwise
	 */
	public boolean generate()
    {
		// Make sure the folder for the experiment exists, create it if necessary
		File f = new File(experimentPath);
		// mkdir creates only the last path element, so any parent folders must already exist.
		if (!f.exists()){
			f.mkdir();
		}
		
		System.out.println(
				"Generating experiment:"+
				"\n"+this.numberSellers+
				"\t"+this.priceSellersMean+
				"\t"+this.priceSellersDeviation+
				"\t"+this.sellersQuantity+
				"\t"+this.numberBuyers+
				"\t"+this.priceBuyersMean+
				"\t"+this.priceBuyersDeviation+
				"\t"+this.buyersQuantity+
				"\t"+this.launcherFile+
				"\t"+this.summaryFile+
				"\t"+this.configurationFile
				);
		
		// Document
		Document documentBase = loadTemplate("templates//basicConfig.xml");
		if (documentBase == null) {
			return false;
		}
        Element elementBase = documentBase.getRootElement();
        // The template must contain federation/amwater-ei/agents. All generated agents are
        // appended there in this order: facilitator, basin authority, sellers, buyers.
        Element elementBaseAgents = elementBase.getChild("federation").getChild("amwater-ei").getChild("agents");
			
		// Random for price sellers distribution
		Random rand= new Random();
		// Two decimal precision for sellers parameters
		DecimalFormat twoDForm= new DecimalFormat("##.##");
		DecimalFormatSymbols dfs = twoDForm.getDecimalFormatSymbols();
	    // The separator is forced to '.', so locales that use a comma still write prices like
	    // "5.27".
	    dfs.setDecimalSeparator('.');
	    twoDForm.setDecimalFormatSymbols(dfs);		
        
        // Single Market Facilitator Agent
		Element mktfacilitator=createMarketFacilitator("MrktFacilit_Bot", this.numberSellers.toString(), this.numberBuyers.toString(), this.increment.toString(), this.summaryFile, this.experimentPath);
        elementBaseAgents.addContent(mktfacilitator);
        
        // Single Basin Authority Agent
        Element basinauthority=createBasinAuthority("BasinAuth_Bot");
        elementBaseAgents.addContent(basinauthority);
        
        // To create the simulation scenario we first generate the sellers information
        for(Integer i=1;i<=this.numberSellers;i++){	
        	Element seller;
        	String strLog;
        	if(this.priceSellersService==null){
        		// The price is mean + deviation * N(0,1). With mean 5.0, deviation 1.0 and a draw
        		// of 0.3, it is 5.3.
        		Double randNorDist = this.priceSellersDeviation * rand.nextGaussian() + this.priceSellersMean;
        		String rounded = twoDForm.format(randNorDist);
	    		strLog="Seller_Bot_"+i.toString()+"\t"+i.toString()+"\t1\t"+this.sellersQuantity.toString()+"\t"+rounded;
	    		// Every seller gets area "1" and the same quantity.
	    		seller=createSeller("Seller_Bot_"+i.toString(),i.toString(), "1", this.sellersQuantity.toString(), rounded);
        	}
        	else{
        		strLog="Seller_Bot_"+i.toString()+"\t"+i.toString()+"\t1\t"+this.sellersQuantity.toString()+"\t"+this.priceSellersService;
        		seller=createSeller("Seller_Bot_"+i.toString(),i.toString(), "1", this.sellersQuantity.toString(), this.priceSellersService);
        	}
        	System.out.println(strLog);
        	elementBaseAgents.addContent(seller);
        }
        // We continue generating the buyers information
        for(Integer i=1;i<=this.numberBuyers;i++){
    		// Sellers and buyers share one Random, so the buyer prices depend on how many seller
    		// draws came first.
    		Double randNorDist = this.priceBuyersDeviation * rand.nextGaussian() + this.priceBuyersMean;
    		String rounded = twoDForm.format(randNorDist);
    		String strLog="Buyer_Bot_"+i.toString()+"\t"+i.toString()+"\t1\t"+this.buyersQuantity.toString()+"\t"+rounded;
    		System.out.println(strLog);
    		Element buyer;
    		if(buyersBidEstimation.compareTo("")!=0){
    			// Every buyer gets the same bid estimation function and the same summary file as
    			// the facilitator.
    			buyer=createBuyer("Buyer_Bot_"+i.toString(),this.buyersQuantity.toString(),rounded,this.summaryFile,buyersBidEstimation);
    		}
    		else{
    			buyer=createBuyer("Buyer_Bot_"+i.toString(),this.buyersQuantity.toString(),rounded,this.summaryFile);

    		}
    		elementBaseAgents.addContent(buyer);
        }
				
		// Write XML experiment file
        try {
        	// The launcher is written first. Its path is written into the configuration file below
        	// through FILE_AGENT_LAUNCHER.
        	FileOutputStream launcher = new FileOutputStream(launcherFile);
        	outputter.output( documentBase, launcher );
        	launcher.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to write the launcher makes generate() return false.
            return false;
        }
        
		// Simulation configuration file
        InputStreamReader fr = null;
        OutputStreamWriter fw = null;
        BufferedReader br = null;
        PrintWriter pw = null;
        try
        {
           	// Open the simulation configuration file and add experiment name for logging and .xml files
	       	File archivo = null;
	       	// Assistance experiments take their configuration from a separate template.
	       	if(this.assistance){
	        	archivo = new File ("templates//AMELIConfigurationAssistance.xml");
	        }
	        else{
	        	archivo = new File ("templates//AMELIConfiguration.xml");
	        }
	       	fr = new InputStreamReader (new FileInputStream (archivo), "UTF-8");
	        fw = new OutputStreamWriter (new FileOutputStream (this.configurationFile), "UTF-8");
	        br = new BufferedReader(fr);
	        pw = new PrintWriter(fw);
	        
            String linea;
            // The template is copied line by line, and every occurrence of both tokens is replaced
            // on each line.
            while((linea=br.readLine())!=null){
            	linea=linea.replace("FILE_FOR_LOGGING", this.logFile);
        		linea=linea.replace("FILE_AGENT_LAUNCHER", this.launcherFile);
            	pw.println(linea);	        	
            }
        }
        catch(Exception e){
           e.printStackTrace();
        }finally{
           try{           
	           if( null != fr ){   
	              fr.close();
	           }
	           if( null != fw ){   
		          fw.close();
		       }
	        }
	        catch (Exception e2){ 
	           e2.printStackTrace();
	        }
        }
        
        System.out.println("Experiment generated ok!");
		return true;
    }
	
    /**
     * Returns null when the file is missing or is not well-formed XML. The stack trace is printed
     * in that case.
     */
    private Document loadTemplate(String templateFile)
    {
        try{
	        return builder.build(new File(templateFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Create a new Market Facilitator agent for auctions.
     * 
     * @param name of the agent
     * @param numRegisters number of registers (sellers) in the simulation
     * @param quorumBuyers (number of buyers messages that defines the Quorum)
     * @param increment (increment with respect to the number of buyer messages that defines the Quorum)
     * @param summaryFile where the Market facilitator and buyers will be logging the results of the simulation
     * @param tracFolder where the Market facilitator should write trac files for its auctions activity
     * @return an agent with all this parameters addressed
     */
    private Element createMarketFacilitator(String name, String numRegisters, String quorumBuyers, String increment, String summaryFile, String tracFolder){
        // Parameter order in the element: summary, trac, registers, quorumbuyers, increment.
        Element elemMF = createAgent("mrktfacilitagent", name, "MrktFacilit");
        Element elemParameters = new org.jdom.Element("parameters");
        elemParameters.addContent(createParameter("summary", summaryFile));
        elemParameters.addContent(createParameter("trac", tracFolder));
        elemParameters.addContent(createParameter("registers", numRegisters));
        elemParameters.addContent(createParameter("quorumbuyers", quorumBuyers));
        elemParameters.addContent(createParameter("increment", increment));
        elemMF.addContent(elemParameters);
        return elemMF;
    }
    
    /** 
     * Create a new Basin Authority agent
     * 
     * @param name of the agent
     * @return an agent with all this parameters addressed
     */
    private Element createBasinAuthority(String name){
        // The basin authority gets only a name and a role, with no parameters element.
        return createAgent("basinauthagent", name, "BasinAuth");
    }
    /** 
     * Create a new Seller agent
     * 
     * @param name of the agent
     * @param id identifier
     * @param area where the seller is
     * @param quantity area (for auctions, easy implementation where the buyer has to pay for area as r$/m2)
     * @param price per area (for auctions, easy implementation where the buyer has to pay for area as r$/m2)
     * @return an agent with all this parameters addressed
     */
    private Element createSeller(String name,String id,String area,String quantity,String price){
        Element elemSeller = createAgent("selleragent", name, "Seller");
        Element elemParameters = new Element("parameters");
        elemParameters.addContent(createParameter("id",id));
        elemParameters.addContent(createParameter("area",area));
        elemParameters.addContent(createParameter("quantity",quantity));
        elemParameters.addContent(createParameter("price",price));
        elemSeller.addContent(elemParameters);
        return elemSeller;
    }

	/**
	 * Create a new Buyer agent
	 * 
	 * @param name of the agent
	 * @param quantity area (for auctions, easy implementation where the buyer has to pay for area as r$/m2)
	 * @param price per area (for auctions, easy implementation where the buyer has to pay for area as r$/m2)
	 * @param summaryFile where the Market facilitator and buyers will be logging the results of the simulation
	 * @return an agent with all this parameters addressed
	 */
	private Element createBuyer(String name, String quantity, String price, String summaryFile){
	    Element elemBuyer = createAgent("buyeragent", name, "Buyer");
	    Element elemParameters = new org.jdom.Element("parameters");
	    elemParameters.addContent(createParameter("quantity", quantity));
	    elemParameters.addContent(createParameter("price", price));
	    elemParameters.addContent(createParameter("summary", summaryFile));
	    elemBuyer.addContent(elemParameters);
	    return elemBuyer;
	}
	
	/**
	 * Create a new Buyer agent with bid estimation parameter
	 * 
	 * @param bidEstimation bid estimation function of the buyer
	 * @return an agent with all this parameters addressed
	 */
	private Element createBuyer(String name, String quantity, String price, String summaryFile, String bidEstimation){
	    // This is the same as the four-argument form, plus a bidestimation parameter added last.
	    Element elemBuyer = createAgent("buyeragent", name, "Buyer");
	    Element elemParameters = new org.jdom.Element("parameters");
	    elemParameters.addContent(createParameter("quantity", quantity));
	    elemParameters.addContent(createParameter("price", price));
	    elemParameters.addContent(createParameter("summary", summaryFile));
	    elemParameters.addContent(createParameter("bidestimation", bidEstimation));
	    elemBuyer.addContent(elemParameters);
	    return elemBuyer;
	}
	
	/** 
	 * Create a new agent (with name and role defined) 
	 * 
	 * @param type The element name for that specific category of agent
	 * @param name Agent name
	 * @param role Agent role
	 * @return an agent with all this parameters addressed
	 */
    private Element createAgent(String type, String name, String role){
        // Name and role are child elements, added in that order.
        Element elemAgent = new Element(type);
        
        Element elemName = new Element("name");
        elemName.setText(name);
        
        Element elemRole = new Element("role");
        elemRole.setText(role);
        
        elemAgent.addContent(elemName);
        elemAgent.addContent(elemRole);
        return elemAgent;
    }

    /** Extract the name and role attributes of an agent element */
    private List<String> extractAgent(Element agentElem){
    	List<String> parameterList= new ArrayList<String>();

        // This reads name and role as attributes of the element. An attribute that is missing
        // gives null in the list.
        String name = agentElem.getAttributeValue("name");
        String role = agentElem.getAttributeValue("role");
        
        parameterList.add(name);
        parameterList.add(role);
        
        return parameterList;
    }
    
	/** Create a parameter with key and value */
    private Element createParameter(String key, String value){
        // Key and value are child elements of a "parameter" element, not attributes.
        Element parameter = new Element("parameter");
        
    	Element elemkey=new Element("key");
    	elemkey.setText(key);

        Element elemvalue=new Element("value");
        elemvalue.setText(value);

        parameter.addContent(elemkey);
        parameter.addContent(elemvalue);
        return parameter;
    }
    
    /** Extract key and value of the parameter child of an element */
    private List<String> extractParameter(Element paramElem){
    	List<String> parameterList= new ArrayList<String>();

        // getChild takes only the first "parameter" child. Key and value are read as its
        // attributes.
        String key = paramElem.getChild("parameter").getAttributeValue("key");
        String value = paramElem.getChild("parameter").getAttributeValue("value");
        
        parameterList.add(key);
        parameterList.add(value);
        
        return parameterList;
    }
    
    /**
     * The value holds a nested service element instead of text, as built by createService.
     */
    private Element createServiceParameter(String key, List<String> params){
        Element parameter = new Element("serviceparameter");
        
    	Element elemkey=new Element("key");
    	elemkey.setText(key);
    	parameter.addContent(elemkey);

        Element elemvalue=new Element("value");
        elemvalue.addContent(createService(params));
        parameter.addContent(elemvalue);
        return parameter;
    }
    
    private List<String> extractServiceParameter(Element serviceParamElem){
    	List<String> serviceParameterList= new ArrayList<String>();

        String key = serviceParamElem.getChild("serviceparameter").getAttributeValue("key");
        Element value = serviceParamElem.getChild("serviceparameter").getChild("value");
        
        serviceParameterList.add(key);
        serviceParameterList.addAll(extractService(value));
        
        return serviceParameterList;
    }
    
    /**
     * params.get(0) is the service type, and the remaining entries become parameter1..parameterN.
     * For example, ["gauss","5","1"] gives type gauss, parameter1 5 and parameter2 1. The list
     * needs at least one entry.
     */
    private Element createService(List<String> params){
        Element elemservice = new Element("service");
        
    	Element elemtype=new Element("type");
    	elemtype.setText(params.get(0));
    	elemservice.addContent(elemtype);
    	
    	for(int i=1; i<params.size();i++){
    		Element elemparam=new Element("parameter"+i);
    		elemparam.setText(params.get(i));
    		elemservice.addContent(elemparam);
    	}
    	
    	return elemservice;
    }
    
    private List<String> extractService(Element serviceElem){
    	List<String> parameterList= new ArrayList<String>();

        // This looks for a service child of the given element, which is the value element from
        // extractServiceParameter.
        Element elemservice = serviceElem.getChild("service");
        String type = elemservice.getAttributeValue("type");
        parameterList.add(type);
        
    	// Numbering starts at 1 and stops at the first missing index, so a gap ends the list.
    	int i=1; String param=elemservice.getAttributeValue("parameter"+i);
    	while(param!=null){
    		parameterList.add(param);
    		i++;
    		param=elemservice.getAttributeValue("parameter"+i);
    	}
           
        return parameterList;
    }
}
