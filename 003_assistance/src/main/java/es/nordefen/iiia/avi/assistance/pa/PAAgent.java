package es.nordefen.iiia.avi.assistance.pa;

import es.nordefen.iiia.avi.assistance.tools.MultipleLinearRegression;
import es.nordefen.iiia.eide.abuilder.AgentInstanceConfiguration;
import es.nordefen.iiia.eide.abuilder.layers.performance.EIAgent;
import es.nordefen.iiia.eide.ameli.FederationHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class PAAgent extends EIAgent {

	protected HashMap _parameters = new HashMap();
	protected Logger logger;
	private static String traceFolder;
	private static String currentTraceFolder;
	private long idAssistance = 0;
	private PACommProtocolScenePerf communicationPerformance;
	
	/**
	 * Shared by all PAAgent instances. It stays null until createPredictorPrice has run.
	 */
	public static MultipleLinearRegression pricePredictor;
	public PAAgent(String name, FederationHelper helper, HashMap parameters) {
		this(new AgentInstanceConfiguration(name), helper, parameters);
	}
	
	protected PAAgent(AgentInstanceConfiguration aic, FederationHelper helper, HashMap parameters) {
		super(aic, helper);
		this._parameters = parameters;
		logger = Logger.getLogger(this.getClass().getName());
	}
	
	public static String getTraceFolder() {
		return traceFolder;
	}
	
	public static void setTraceFolder(String traceFolder) {
		PAAgent.traceFolder = traceFolder;
	}
	
	public static String getCurrentTraceFolder() {
		return currentTraceFolder;
	}
	
	public static void setCurrentTraceFolder(String traceFolder) {
		PAAgent.currentTraceFolder = traceFolder;
	}
	
	public long getIdAssistance() {
		return idAssistance;
	}

	public void setIdAssistance(long idAssistance) {
		this.idAssistance = idAssistance;
	}

	public PACommProtocolScenePerf getCommunicationPerformance() {
		return communicationPerformance;
	}

	public void setCommunicationPerformance(PACommProtocolScenePerf communicationPerformance) {
		this.communicationPerformance = communicationPerformance;
	}

	@Override
	public void init() {
		enter();
		
		PAPsAssistanceTask paPsTask = new PAPsAssistanceTask();
		
		// If entry fails, the failure is only logged at FATAL level. The agent keeps running and
		// init returns normally.
		if (!enterEInstitution("Assistance", "PA", paPsTask)) {
        	Logger logger = Logger.getLogger(this.getClass());
        	String errorMsg = "The PA with the name '" + this.getName() + "' could not enter in the eInstitution Assistance.";
        	if (logger.isEnabledFor(Level.FATAL)) {
        		logger.fatal(errorMsg);
        	}
        }
	}

    /**
     * Must run before predictPrice or Estimation is called, because both use pricePredictor.
     */
    public static void createPredictorPrice() {
    	pricePredictor = createPredictor();
	}
    
    @Override
    public void exitedEInstitution(String e_institution) {
        super.exitedEInstitution(e_institution);
        try {
	        // Waits about two seconds (20 x 100 ms) before leaving the federation. An interrupt
	        // ends the wait early, but the federation is still left.
	        for (int i = 0; i < 20; i++)
	        {
	        	Thread.sleep(100);
	        }
        }
        catch(InterruptedException e) {
			e.printStackTrace();
		}

        exitFederation(e_institution);
    }

    protected boolean exitFederation(String e_institution) {
        boolean quetal=exit();
        System.out.println(this.getName() + " exited: " + quetal);
        return quetal;
    }
	
	/**
	 * Reads rows with time 1..100 and returns -1 when there are none. Quantities are summed over
	 * all rows, and the price comes from the last row. Example: rows "10,5;3;" and "11;2;" give
	 * soldQuantity 5 and lastPrice 11. Only the price has its decimal comma converted.
	 */
	public double predictCurrentPrice() {
		double soldQuantity = 0;
		double lastPrice = 0;
		List<String> columns = new ArrayList<String>();
		columns.add("price");
		columns.add("quantity");
		List<String> response =  new ArrayList<String>();
		response = recoverRtValues(currentTraceFolder + "agreements.csv", columns, 1, 100);	
		
		if (response == null || response.size() == 0) return -1;
		for (int i = 0; i < response.size(); i++) {
			String [] values = response.get(i).split(";"); // index: 0 -> price, 1 -> quantity
			soldQuantity += Double.parseDouble(values[1]);
		}
		String [] values = response.get(response.size()-1).split(";");
		lastPrice = Double.parseDouble(values[0].replace(",","."));
		System.out.println("Sold Quantity: " + soldQuantity + " Last Price: " + lastPrice);
		double predicted = predictPrice(soldQuantity, lastPrice);
		return predicted;
	}
	
	
	/**
	 * Evaluates beta0 + beta1*soldQuantity + beta2*lastPrice. Requires createPredictorPrice to
	 * have been called first.
	 */
	public double predictPrice(double soldQuantity, double lastPrice) {
		double predicted = 0;
		predicted = pricePredictor.beta(0) + 
                (soldQuantity * pricePredictor.beta(1)) + 
                (lastPrice * pricePredictor.beta(2));
		return predicted;
	}
	
	/**
	 * Builds up to 80 samples from rows with time 1..81. Columns arrive in this order: price,
	 * quantity, idround, iditeration.
	 */
	private static MultipleLinearRegression createPredictor() {
		
		List<String> columns = new ArrayList<String>();
		columns.add("price");
		columns.add("quantity");
		columns.add("idround");
		columns.add("iditeration");
		List<String> response =  new ArrayList<String>();
		response = recoverRtValues(traceFolder + "agreements.csv", columns, 1, 81);
		

		double x[][] = new double[80][3];
		double y[] = new double[80];
		
		// Never reset, so each sample carries the total quantity sold since the first row.
		Double soldQuantity = 0.0;
		int i = 0;
		int numSet = 0;
		// Consecutive rows with the same idround and iditeration form one sample. Its features are
		// [1, running quantity, group's last price], and its target is the price of the row after
		// the group. Example: (10,2,r1,i1), (12,3,r1,i1), (9,1,r2,i1) give x=[1,5,12] and y=9.
		// Rows left unfilled when fewer than 80 samples exist stay all zero.
		while( i< response.size()-1 && numSet < 80  ) {
			String [] values = response.get(i).split(";");
			String [] values1 = response.get(i+1).split(";");
			soldQuantity += Double.parseDouble(values[1]);
			// accumulate all agreements of the same round and iteration
			while (  values[2].compareTo(values1[2])==0 && values[3].compareTo(values1[3])==0 && i < (response.size()-2)) {
				i++;
				values = response.get(i).split(";");
				values1 = response.get(i+1).split(";");
				soldQuantity += Double.parseDouble(values[1]);
			}
			x[numSet][0] = 1;
			x[numSet][1] = soldQuantity;
			x[numSet][2] = Double.parseDouble(values[0].replace(",","."));
			
			y[numSet] = Double.parseDouble(values1[0].replace(",","."));
			numSet ++;i++;
		}
		MultipleLinearRegression regression = new MultipleLinearRegression(x, y);

		return regression;
	}
	
	/**
	 * params.get(0) is the advice type, and for "Bid" params.get(1) is the bidder's maximum price.
	 * A prediction of -1, meaning no trace rows, always answers "win".
	 */
	public List<String> Estimation(List<String> params) {
		List<String> response = new ArrayList<String>();
		if (params.get(0).compareTo("Bid") == 0) {
			double currentPrice = predictCurrentPrice();
			double maxPrice = Double.parseDouble(params.get(1));
			System.out.println("Advice for bid " + this.getName() + " current: " + currentPrice +" maxPrice:" + maxPrice);
			if (currentPrice == -1) {
				response.add("win");
			}
			else {
				if (currentPrice - pricePredictor.R2() < maxPrice) {
					response.add("win");
				}
				else response.add("loose");
			}
			
		}
		else {
			response.add("ERROR: advice " + params.get(0) + " not yet implemented.");
		}
		return response;
	}
	/**
	 * The three Trans.* names are computed here. Any other param must have the form
	 * "table.column". time1 and time2 must parse as integers and bound the inclusive time range.
	 */
	public List<String> infoRt(String param,String time1,String time2) {
		List<String> response = new ArrayList<String>();
		if (param.compareTo("Trans.medPrice") == 0) {
			response.add(medPrice(time1, time2));
		}
		else if (param.compareTo("Trans.lowPrice") == 0) {
			response.add(lowPrice(time1, time2));
		}
		else if (param.compareTo("Trans.highPrice") == 0) {
			response.add(highPrice(time1, time2));
		}
		else {
			//l'archive afegim la extensio .csv
			String [] params=param.split("\\.");
			response = recoverRt(params[0]+".csv",params[1],Integer.parseInt(time1),Integer.parseInt(time2));
		}
		return response;
	}
	
	/**
	 * Returns the string of Double.MAX_VALUE when no price falls within the range.
	 */
	public String lowPrice(String time1,String time2) {
		Double minPrice = Double.MAX_VALUE;
		List<String> prices = recoverRt("agreements.csv","price",Integer.parseInt(time1),Integer.parseInt(time2));
		for (int i = 0; i < prices.size(); i++) {
			Double price = new Double(prices.get(i).replace(",","."));
			if ( minPrice > price ) minPrice = price;
		}
		return minPrice.toString(); 	
	}
	public String highPrice(String time1,String time2) {
		Double maxPrice = Double.MIN_VALUE;
		List<String> prices = recoverRt("agreements.csv","price",Integer.parseInt(time1),Integer.parseInt(time2));
		for (int i = 0; i < prices.size(); i++) {
			Double price = new Double(prices.get(i).replace(",","."));
			if ( maxPrice < price ) maxPrice = price;
		}
		return maxPrice.toString(); 	
	}
	/**
	 * Prices and quantities come from the same file and range, so index i in both lists refers to
	 * the same row.
	 */
	public String medPrice(String time1,String time2) {
		List<String> prices = recoverRt("agreements.csv","price",Integer.parseInt(time1),Integer.parseInt(time2));
		List<String> quantities = recoverRt("agreements.csv","quantity",Integer.parseInt(time1),Integer.parseInt(time2));
		Double sumPrices = 0.0;
		Double sumQuantities = 0.0;
		for (int i = 0; i < prices.size(); i++) {
			Double price = new Double(prices.get(i).replace(",","."));
			Double quantity = new Double(quantities.get(i).replace(",","."));
			sumPrices += price * quantity;
			sumQuantities += quantity;
		}
		// Example: prices 10 and 20 with quantities 1 and 3 give (10+60)/4 = 17.5, which becomes
		// 15.75 after the reduction. An empty range gives 0/0, which is NaN.
		Double wap = sumPrices/sumQuantities;
		// weighted average price lowered by 10%
		wap = wap - (wap*10) / 100;
		return wap.toString();
	}
	
	/**
	 * tableFolder is the full file path. Each returned row joins the requested columns in request
	 * order with ";", including a trailing ";". Returns null if the file is missing, empty, or has
	 * no "time" column.
	 */
	public static List<String> recoverRtValues(String tableFolder, List<String> columns, int time1, int time2 ) {
		List<String> response =  null;
		BufferedReader br = null;		
		try {
			br = new BufferedReader(new FileReader(tableFolder));
			String sCurrentLine = br.readLine();
			if (sCurrentLine != null) {
				String [] heads = sCurrentLine.split(";");
				int [] fieldIndex = new int[columns.size()];
				int fieldTime = -1;
				int index = 0;
				String subresponse ;
				while (index < heads.length) {
					for (int j = 0; j < columns.size(); j++) {
						if (heads[index].compareTo(columns.get(j))==0) fieldIndex[j] = index;
						else if (heads[index].compareTo("time") == 0) fieldTime = index;
					}
					index++;
				}
				if (fieldTime == -1) return response;
				response = new ArrayList<String>();
				while ((sCurrentLine = br.readLine()) != null) {
					String [] fields = sCurrentLine.split(";");
					// A non-integer time value throws NumberFormatException, which is not caught
					// here.
					int time = Integer.parseInt(fields[fieldTime]);
					if (time >= time1 && time <= time2) {
						subresponse = "";
						for (int i = 0; i < fieldIndex.length; i++) {
							subresponse += fields[fieldIndex[i]] + ";";
						}
						response.add(subresponse);
					}
				}
			}
			return response;
		}
		catch (FileNotFoundException fnfe) 
		{
			System.out.println(tableFolder + " Not Found.");
		}
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * Returns null when the file is empty or lacks the column or "time". A missing file yields an
	 * empty list, and the time bounds are inclusive.
	 */
	public static List<String> recoverRt(String table, String column, int time1, int time2 ) {
		List<String> response =  new ArrayList<String>();
		BufferedReader br = null;		
		try {
			br = new BufferedReader(new FileReader(resolveTraceFile(table)));
			String sCurrentLine = br.readLine();
			if (sCurrentLine != null) {
				String [] heads = sCurrentLine.split(";");
				int fieldIndex = -1;
				int fieldTime = -1;
				int index = 0;
				while (index < heads.length) {
					if (heads[index].compareTo(column)==0) fieldIndex = index; 
					else if (heads[index].compareTo("time") == 0) fieldTime = index;
					index++;
				}
				if (fieldIndex == -1 || fieldTime == -1) return null;
				while ((sCurrentLine = br.readLine()) != null) {
					String [] fields = sCurrentLine.split(";");
					int time = Integer.parseInt(fields[fieldTime]);
					if (time >= time1 && time <= time2) {
						response.add(fields[fieldIndex]);
					}
				}
			}
			else return null;
			return response;
		}
		catch (FileNotFoundException fnfe) 
		{
			System.out.println(traceFolder + table + " Not Found.");
		}
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * Rejects table names whose canonical path leaves the directory resolved from traceFolder +
	 * "x", for example "../x.csv". The rejection throws FileNotFoundException, so recoverRt treats
	 * it as a missing file.
	 */
	private static File resolveTraceFile(String table) throws IOException {
		File file = new File(traceFolder + table);
		String base = new File(traceFolder + "x").getCanonicalFile().getParent();
		if (!base.endsWith(File.separator)) base += File.separator;
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new FileNotFoundException(file.getPath());
		}
		return file;
	}
}
