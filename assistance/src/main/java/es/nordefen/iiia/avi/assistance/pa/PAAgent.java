/*
 * Runs a PA agent in the Assistance eInstitution and answers bid advice and information queries
 * from semicolon-separated trace tables. The trace folders and the regression predictor are
 * static, so every instance shares them. createPredictorPrice fits the predictor from the
 * agreements table in traceFolder; predictCurrentPrice later feeds it figures from
 * currentTraceFolder, so the fit must run before any bid advice. Information queries go through
 * recoverRt, which reads one column of the rows whose time lies in a range, while recoverRtValues
 * reads several columns at once.
 */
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
	
	/**
	 * Replaced by the map given to the constructor.
	 */
	protected HashMap _parameters = new HashMap();
	protected Logger logger;
	/**
	 * Used as a raw path prefix, concatenated directly with file names, so it needs its own
	 * trailing separator to name a folder.
	 */
	private static String traceFolder = "";
	private static String currentTraceFolder = "";
	/**
	 * volatile so a value set on one thread is visible to others reading it.
	 */
	private volatile long idAssistance = 0;
	private PACommProtocolScenePerf communicationPerformance;
	/**
	 * Null until createPredictorPrice runs; predictPrice and Estimation dereference it.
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

	public static void setCurrentTraceFolder(String currentTraceFolder) {
		PAAgent.currentTraceFolder = currentTraceFolder;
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
		PAPsAssistanceTask task = new PAPsAssistanceTask();
		// A false result is only logged; the agent keeps running.
		if (!enterEInstitution("Assistance", "PA", task)) {
			Logger logger = Logger.getLogger(this.getClass());
			if (logger.isEnabledFor(Level.FATAL)) logger.fatal("The PA with the name '" + this.getName() + "' could not enter in the eInstitution Assistance.");
		}
	}

	public static void createPredictorPrice() {
		pricePredictor = createPredictor();
		
	}

	@Override
	public void exitedEInstitution(String eInstitution) {
		super.exitedEInstitution(eInstitution);		
		// Waits 20 × 100 ms, about two seconds, before leaving the federation; an interrupt ends
		// the wait early but the exit still happens.
		try {
			for(int i=0;i<20;i++)
				Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		exitFederation(eInstitution);
	}
	
	protected boolean exitFederation(String eInstitution) {
		boolean exited = exit();
		System.out.println (this.getName() + " exited: " + exited);
		return exited;
	}
	

	/**
	 * Returns -1 when the table yields no rows; Estimation treats that value as "no data".
	 */
	public double predictCurrentPrice(){
		double soldQuantity=0.0 , lastPrice=0.0 ;
		List<String> columns = new ArrayList<String>();
		columns.add("price");
		columns.add("quantity");
		List<String> response=new ArrayList<String>();
		// Rows come back as "price;quantity;" for times 1 to 100 inclusive.
		response=recoverRtValues(PAAgent.currentTraceFolder + "agreements.csv", columns, 1, 100);
		if (response==null ||response.size()==0)
			return -1;
		//SUMA DE CANTIDADES
		for(int i=0;i<response.size();i++){
			String[] values = response.get(i).split(";");
			// Quantities are parsed without comma replacement, unlike prices.
			soldQuantity = soldQuantity + Double.parseDouble(values[1]);
		}
		// ULTIMO PRECIO
		String[] values = response.get(response.size()-1).split(";");
		lastPrice=Double.parseDouble(values[0].replace(",", "."));
		System.out.println("Sold Quantity: "+soldQuantity+" Last Price: "+lastPrice);
		//regresión para predecir el precio
		return predictPrice(soldQuantity,lastPrice);
	}
	
	public double predictPrice(double soldQuantity, double lastPrice){
		// Linear model b0 + b1·quantity + b2·price, using the coefficients fitted in
		// createPredictor.
		return pricePredictor.beta(0)+soldQuantity*pricePredictor.beta(1)+lastPrice*pricePredictor.beta(2);
		
	}
	
	private static MultipleLinearRegression createPredictor(){
		List<String> columns = new ArrayList<String>();
		columns.add("price");
		columns.add("quantity");
		columns.add("idround");
		columns.add("iditeration");
		List<String> response=new ArrayList<String>();
		double[][] x;
		double[] y;
		// Rows come back as "price;quantity;idround;iditeration;" for times 1 to 81.
		response=recoverRtValues(PAAgent.traceFolder + "agreements.csv", columns, 1, 81);
			x=new double[80][3];
			y=new double[80];
			// Never reset, so each sample carries the running total of all quantities read so far.
			Double soldQuantity = 0.0;
			int setCount = 0;
			int j=0;
			for(int i=0;i<response.size()-1 && j<80;i++){
				String[] values = response.get(i).split(";");
				String[] values1 = response.get(i+1).split(";");
				//SUMA DE CANTIDADES
				soldQuantity = soldQuantity + Double.parseDouble(values[1]);
				// Consumes consecutive rows that share idround and iditeration, so one sample is
				// built per group; the bound keeps i+1 inside the list.
				while (values[2].compareTo(values1[2])==0 && values[3].compareTo(values1[3])==0 && i<response.size()-2){
					i++;
					values = response.get(i).split(";");
					values1 = response.get(i+1).split(";");
					//SUMA DE CANTIDADES
					soldQuantity = soldQuantity + Double.parseDouble(values[1]);
				}
				// Each sample is [1, cumulative quantity, last price of the group]; the target y
				// is the first price of the next group. Rows A(1,1,p10,q2), B(1,1,p11,q3),
				// C(1,2,p12,q1) give x=[1,5,11], y=12.
				x[setCount][0]=1;
				x[setCount][1]=soldQuantity;
				x[setCount][2]=Double.parseDouble(values[0].replace(",", "."));
				y[setCount]=Double.parseDouble(values1[0].replace(",", "."));
				setCount++;
				j++;
			}
		// Both arrays are sized to 80, so rows beyond the samples built stay zero.
		return new MultipleLinearRegression(x, y);
	}
	
	
	
	//ADVICES
	public List<String> Estimation(List<String> params){
		List<String> response=new ArrayList<String>();
		
		// params holds the advice kind first and, for "Bid", the maximum price second.
		if(params.get(0).compareTo("Bid")==0){
			double currentPrice=predictCurrentPrice();
		    double maxPrice=Double.parseDouble(params.get(1));
		    System.out.println("Advice for bid "+getName()+" current: "+currentPrice+" maxPrice:"+maxPrice);
		    if (currentPrice==-1){
		    	response.add("win");
		    }else {
		    	// The fit's R2 is subtracted from the predicted price: with prediction 12, R2 0.8
		    	// and maximum 11.5, 11.2 < 11.5 gives "win".
		    	if ((currentPrice-pricePredictor.R2())<maxPrice)
		    		response.add("win");
		    	else
		    		response.add("loose");
		    }
		} else
			response.add("ERROR: advice "+params.get(0)+" not yet implemented.");

		return response;
	}
	
	// INFORMATION
	public List<String> infoRt(String param, String time1, String time2){
		List<String> response=new ArrayList<String>();
		// Three names are computed over the agreements table; any other name has the form
		// "Table.column" and is read raw from Table.csv.
		if(param.compareTo("Trans.medPrice")==0)
			response.add(medPrice(time1,time2));
		else
			if(param.compareTo("Trans.lowPrice")==0)
				response.add(lowPrice(time1,time2));
			else
				if(param.compareTo("Trans.highPrice")==0)
					response.add(highPrice(time1,time2));
				else
				{
			String[] params=param.split("\\.");
			// time1 and time2 must be integer strings; otherwise Integer.parseInt throws
			// NumberFormatException.
			response = recoverRt(params[0]+".csv", params[1], Integer.parseInt(time1), Integer.parseInt(time2));
				}
		return response;
	}
	
	
	public String lowPrice(String time1, String time2){
		// Returned unchanged when no price lies in the range.
		Double minPrice=Double.MAX_VALUE;
		List<String> prices = recoverRt("agreements.csv", "price", Integer.parseInt(time1), Integer.parseInt(time2));
		for (int i=0;i<prices.size();i++){
			Double price=new Double(prices.get(i).replace(",", "."));
			if (minPrice>price)
				minPrice=price;
		}
		return minPrice.toString();
	}
	
	
	public String highPrice(String time1, String time2){
		// Double.MIN_VALUE is the smallest positive double, and it is returned when no price lies
		// in the range.
		Double maxPrice=Double.MIN_VALUE;
		List<String> prices = recoverRt("agreements.csv", "price", Integer.parseInt(time1), Integer.parseInt(time2));
		for (int i=0;i<prices.size();i++){
			Double price=new Double(prices.get(i).replace(",", "."));
			if (maxPrice<price)
				maxPrice=price;
		}
		return maxPrice.toString();
	}
	
	
	public String medPrice(String time1, String time2){
		//MEDIA PONDERADA
		List<String> prices = recoverRt("agreements.csv", "price", Integer.parseInt(time1), Integer.parseInt(time2));
		// The two lists align row by row because both apply the same time filter to the same file.
		List<String> quantities = recoverRt("agreements.csv", "quantity", Integer.parseInt(time1), Integer.parseInt(time2));
		
		Double sumPrices=0.0;
		Double sumQuantities=0.0;
		for (int i=0;i<prices.size();i++){
			Double price=new Double(prices.get(i).replace(",", "."));
			Double quantity=new Double(quantities.get(i).replace(",", "."));
			sumPrices=sumPrices+price*quantity;
			sumQuantities=sumQuantities+quantity;
		}
		System.out.println("sumPrices: "+sumPrices.toString());
		System.out.println("sumQuantities: "+sumQuantities.toString());
		// With no rows this is 0/0, giving "NaN".
		Double wap=sumPrices/sumQuantities;
		// Reduces the weighted average by 10%: prices 10 and 20 with quantities 1 and 3 give 70/4
		// = 17.5, then 15.75.
		wap=wap-wap*10/100;
		return wap.toString();
	}
	
	public static List<String> recoverRtValues(String tableFile, List<String> columns, int time1, int time2){
		// Stays null when the file is missing, empty or lacks a time column, so callers must check
		// for null.
		List<String> response=null;
		int fieldTime = -1;
		// A requested column absent from the header keeps index 0, so the first field is returned
		// in its place.
		int[] fieldIndex=new int[columns.size()];
		String subresponse;
		BufferedReader br = null;

		try {
			 
			String sCurrentLine;
			br = new BufferedReader(new FileReader(tableFile));

			if ( (sCurrentLine = br.readLine()) == null)
				return null;
			String[] heads = sCurrentLine.split(";");
			for (int i = 0; i < heads.length; i++) {
				for (int j=0; j<columns.size();j++)
					if (heads[i].compareTo(columns.get(j))==0)
					   fieldIndex[j]=i;
					else
					   if (heads[i].compareTo("time")==0)
						   fieldTime=i;
			}
			if (fieldTime == -1 )
				return null;

			response=new ArrayList<String>();
			while ((sCurrentLine = br.readLine()) != null) {
				String[] fields = sCurrentLine.split(";");
				int time = Integer.parseInt(fields[fieldTime]);
				// Responses have all fields required
				if (time >= time1 && time<=time2){
					subresponse = "";
					for (int i = 0; i < fieldIndex.length; i++) 
						subresponse = subresponse + fields[fieldIndex[i]] + ";";
					response.add(subresponse);
				}
			}			 

		} catch (FileNotFoundException fnfe) {
			System.out.println(tableFile + " Not Found.");
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}

	
	public static List<String> recoverRt(String table, String column, int time1, int time2){
		List<String> response=new ArrayList<String>();
		int fieldTime = -1;
		int fieldIndex=-1;
		BufferedReader br = null;

		try {
			 
			String sCurrentLine;
			// Reads from traceFolder, not currentTraceFolder.
			File tableFile = new File(traceFolder + table);
			// Refuses any table name whose resolved path leaves the trace folder, such as one
			// containing "..".
			if (!isInTraceFolder(tableFile)) {
				System.out.println(traceFolder + table + " Not Found.");
				return response;
			}
			br = new BufferedReader(new FileReader(tableFile));

			if ( (sCurrentLine = br.readLine()) == null)
				return response;
			String[] heads = sCurrentLine.split(";");
			for (int i = 0; i < heads.length; i++) {
				// A column named "time" takes this branch, leaves fieldTime at -1, and so yields
				// an empty list.
				if (heads[i].compareTo(column)==0)
					   fieldIndex=i;
				else
				   if (heads[i].compareTo("time")==0)
					   fieldTime=i;
			}
			// Returns an empty list for an empty file or a missing column; the time range is
			// inclusive at both ends.
			if (fieldIndex==-1 || fieldTime == -1 )
				return response;

			while ((sCurrentLine = br.readLine()) != null) {
				String[] fields = sCurrentLine.split(";");
				int time = Integer.parseInt(fields[fieldTime]);
				// Responses have all fields required
				if (time >= time1 && time<=time2){
							   response.add(fields[fieldIndex]);					 
				}
			}			 

		} catch (FileNotFoundException fnfe) {
			System.out.println(traceFolder + table + " Not Found.");
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}

	private static boolean isInTraceFolder(File file) throws IOException {
		// Appending "x" and taking the parent makes traceFolder act as a prefix: "trace/" resolves
		// to the trace folder, and an empty prefix resolves to the working directory.
		File base = new File(traceFolder + "x").getAbsoluteFile().getParentFile();
		String basePath = base.getCanonicalPath();
		// The trailing separator stops a sibling such as /data/traces from matching base
		// /data/trace.
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		// Canonical paths resolve ".." and symbolic links; an IOException here reaches recoverRt's
		// IOException handler, which returns an empty list.
		return file.getCanonicalPath().startsWith(basePath);
	}

}
