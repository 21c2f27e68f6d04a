/*
 * Runs a batch of auction experiments on the platform one after another, each from an XML
 * configuration and a traces folder; five command-line arguments run just that one experiment.
 * Each run in runExperiment resets static state (WaitVW timing, Summary counters, and, for
 * prediction runs, PAAgent's trace folders and price predictor). It then loads PlatformProperties,
 * builds and starts the Platform through EventConfigurator, polls until the platform reports no
 * agents, stops it, and stops leftover threads by name. Because that state is static and shared,
 * runs must happen strictly in sequence. The createExperiments variants build Experiment objects
 * over the same folder layout and call generate on each.
 */
package es.nordefen.iiia.avi.amwater.experiments;

import es.nordefen.iiia.avi.amwater.datalayer.Summary;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.avi.assistance.pa.PAAgent;
import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.configuration.PlatformProperties;
import es.nordefen.iiia.eide.ameli.onevents.EventConfigurator;

import java.io.File;

public class Main {

	/**
	 * With any argument count other than five, the fixed list of runs below is used instead, and
	 * the arguments are ignored.
	 */
	public static void main(String[] args) {
		System.out.println("Starting main");
		
		// With the arguments of runExperiment (rounds, buyers, configuration, traces folder and
		// current traces folder, "" for a run without prediction), only that experiment runs.
		if(args.length == 5){
			// Integer.parseInt throws NumberFormatException for a non-numeric rounds or buyers
			// argument, which ends main before the run starts.
			runExperiment(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3], args[4]);
			System.out.println("Finishing main");
			// Exiting here keeps the fixed list below from also running after the single requested
			// experiment.
			System.exit(0);
		}
		
		// Eighteen runs cover folders 02 to 10, two per folder with 80 rounds and 100 buyers:
		// first a run with an empty currentTracesFolder (no prediction), then one whose
		// configuration and currentTracesFolder are the bidestimation subfolder while tracesFolder
		// stays the parent folder. A run that fails to build its predictor or load its
		// configuration only returns, so the batch goes on to the next call.
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//02//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//02//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//02//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//02//",
						"..//..//amWaterExperiments//13_06_2012//02//bidestimation//");		
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//03//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//03//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//03//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//03//",
						"..//..//amWaterExperiments//13_06_2012//03//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//04//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//04//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//04//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//04//",
						"..//..//amWaterExperiments//13_06_2012//04//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//05//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//05//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//05//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//05//",
						"..//..//amWaterExperiments//13_06_2012//05//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//06//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//06//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//06//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//06//",
						"..//..//amWaterExperiments//13_06_2012//06//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//07//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//07//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//07//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//07//",
						"..//..//amWaterExperiments//13_06_2012//07//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//08//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//08//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//08//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//08//",
						"..//..//amWaterExperiments//13_06_2012//08//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//09//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//09//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//09//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//09//",
						"..//..//amWaterExperiments//13_06_2012//09//bidestimation//");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//10//AMELIVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//10//",
						"");
		runExperiment(80, 100, "..//..//amWaterExperiments//13_06_2012//10//bidestimation//AMELIAVIConfiguration_100_7-0_1-0_100000_100_12-0_2-0_100000_Estimation,Bid_0-2.xml",
						"..//..//amWaterExperiments//13_06_2012//10//",
						"..//..//amWaterExperiments//13_06_2012//10//bidestimation//");
		
		// System.exit ends the JVM even if non-daemon threads that runExperiment reported as still
		// alive are running.
		System.out.println("Finishing main");
		System.exit(0);
	}
	
	/**
	 * Returns early, without starting a platform, if the price predictor cannot be created or the
	 * configuration cannot be loaded; the elapsed time is printed only for runs that reach the
	 * end.
	 */
	private static void runExperiment(int rounds, int buyers, String configurationFileName, String tracesFolder, String currentTracesFolder){
		long time0 = 0;
		long time = 0;
		File iniOrgFile = null;
		PlatformProperties iniOrg = null;
		EventConfigurator tmpConfigurator = null;
		Platform auction = null;
		
		System.out.println("Starting experiment " + configurationFileName);
		time0 = System.currentTimeMillis();
		
		// Called at the start of every run so that timing values from a previous run in the same
		// JVM are not carried over.
		WaitVW.initTimesExperiments(20);
		
		// Summaries.
		Summary.resetSummaries(rounds, buyers);
		
		// Load predictions if necessary.
		if(currentTracesFolder.compareTo("") != 0){
			// Cargar los archivos en el sitio necesario.
			PAAgent.setTraceFolder(tracesFolder);
			// Both folders are set before createPredictorPrice runs below. When
			// currentTracesFolder is empty these setters are skipped, so PAAgent keeps whatever
			// folders the previous run set.
			PAAgent.setCurrentTraceFolder(currentTracesFolder);
			// Without a usable agreements.csv in the traces folder this run is skipped.
			try {
				// Only a RuntimeException is caught; the run is then abandoned before the platform
				// is built.
				PAAgent.createPredictorPrice();
			} catch (RuntimeException e) {
				System.out.println("Cannot create the price predictor!!! " + tracesFolder + " " + e);
				return;
			}
		}
		
		iniOrgFile = new File(configurationFileName);
		iniOrg = new PlatformProperties();
		// The path is resolved against the working directory, so the relative "..//..//" names
		// depend on where the program is launched; the absolute form is printed on failure.
		if (!iniOrg.load(iniOrgFile.getAbsolutePath()))
		{
			System.out.println("Cannot load the specification!!! "+iniOrgFile.getAbsolutePath());
			iniOrg = null;
			return;
		}
		tmpConfigurator = new EventConfigurator();
		// EventConfigurator turns the loaded properties into the Platform instance that is
		// started, watched and stopped below.
		auction =  tmpConfigurator.build(iniOrg);

		// Starts the institution instance
		if (!auction.start())
		{
			System.out.println("Cannot start the institution!!!");
	
			auction = null; 
			iniOrg = null;
			tmpConfigurator = null;
			return;
		}

		// wait needs the monitor of auction, hence the synchronized block. This first wait of up
		// to 5 seconds comes before the first agent count, since a count of zero would skip the
		// polling loop entirely.
		synchronized(auction)
		{
			try {
				// Returns early only if some thread calls notify on auction; an interruption is
				// swallowed and the code simply carries on.
				auction.wait(5000);
			} catch (InterruptedException e) {}
		}

		// The number of agents still in the platform is the only end condition; the loop below has
		// no overall time limit.
		int remainingAgents = auction.getAgents().length;

		// Wait until no agents remain in the platform.
		while(remainingAgents != 0) {
			synchronized(auction){
				// Each pass waits at most 5 seconds, so an agent leaving is noticed within about 5
				// seconds unless auction is notified sooner.
				try {auction.wait(5000);} catch (InterruptedException e) {}
			}
			remainingAgents = auction.getAgents().length;
		}

		// After the resolution, stop the platform 
		auction.stop();
		
		auction = null;
		iniOrg = null;
		tmpConfigurator = null;

		// Elapsed time covers setup, the initial wait and all polling, measured from time0 taken
		// at the start of the run.
		time = System.currentTimeMillis();
		System.out.println("Experiment finished in " + (time-time0) + " millis");
		// Thread.enumerate copies the active threads of the current thread group and its subgroups
		// into the array and silently drops any beyond 1000.
		Thread[] listThreads = new Thread[1000];
		Thread.enumerate(listThreads);
        for(int i = 0; i < listThreads.length; i++ ){
			// enumerate fills the array from index 0, so the first null marks the end of the live
			// threads.
			if(listThreads[i] == null) break;
			// Threads with default names such as "Thread-3" or timer names such as "Timer-0" match
			// and are stopped. The main thread, named "main", and any other names are only
			// printed, which is why main ends with System.exit.
			if(listThreads[i].getName().contains("Thread") || listThreads[i].getName().contains("Timer")){
				System.out.println("Stopping thread " + listThreads[i].toString());
				listThreads[i].stop();
			}else{
				System.out.println("Thread still alive " + listThreads[i].toString());
			}
        }
	}
	
	private static void createExperiments(){
		// Generates one experiment with 100 of each kind of participant into the test folder;
		// unlike the runs in main, the second number pair is 12.0 and 0.0.
		Experiment exp = new Experiment(100, 12.0, 0.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//test//");
		exp.generate();
	}
	
	private static void createExperiments(boolean assistance){
		Experiment exp1 = null;
		Experiment exp2 = null;
		Experiment exp3 = null;
		Experiment exp4 = null;
		Experiment exp5 = null;
		Experiment exp6 = null;
		Experiment exp7 = null;
		Experiment exp8 = null;
		Experiment exp9 = null;
		Experiment exp10 = null;
		
		// Ten experiments share identical parameters and differ only in their numbered folder 01
		// to 10 and the assistance flag. Each generate call finishes before the next Experiment is
		// built, and folder 01 is produced although main's fixed runs start at 02.
		exp1 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//01//", assistance);
		exp1.generate();
		exp2 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//02//", assistance);
		exp2.generate();
		exp3 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//03//", assistance);
		exp3.generate();
		exp4 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//04//", assistance);
		exp4.generate();
		exp5 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//05//", assistance);
		exp5.generate();
		exp6 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//06//", assistance);
		exp6.generate();
		exp7 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//07//", assistance);
		exp7.generate();
		exp8 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//08//", assistance);
		exp8.generate();
		exp9 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//09//", assistance);
		exp9.generate();
		exp10 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//13_06_2012//10//", assistance);
		exp10.generate();
	}
	
	private static void createExperimentsSellersPriceService(String priceSellersService){
		// This constructor takes a String price service in place of the two numbers used by the
		// other calls, with 10 in place of 100 for both counts, and writes to the test/fin folder.
		Experiment exp2 = new Experiment(10, priceSellersService, 100000, 10, 12.0, 2.0, 100000, 0.2, "..//..//amWaterExperiments//test//fin//");
		exp2.generate();
	}
	
	private static void createExperimentsBuyersBidService(String bidBuyersService){
		Experiment exp1 = null;
		Experiment exp2 = null;
		Experiment exp3 = null;
		Experiment exp4 = null;
		Experiment exp5 = null;
		Experiment exp6 = null;
		Experiment exp7 = null;
		Experiment exp8 = null;
		Experiment exp9 = null;
		Experiment exp10 = null;

		// Same parameters as createExperiments(boolean), plus the bid service string before 0.2,
		// with each experiment placed in the bidestimation subfolder of its numbered folder.
		exp1 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//01//bidestimation//");
		exp1.generate();
		exp2 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//02//bidestimation//");
		exp2.generate();
		exp3 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//03//bidestimation//");
		exp3.generate();
		exp4 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//04//bidestimation//");
		exp4.generate();
		exp5 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//05//bidestimation//");
		exp5.generate();
		exp6 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//06//bidestimation//");
		exp6.generate();
		exp7 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//07//bidestimation//");
		exp7.generate();
		exp8 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//08//bidestimation//");
		exp8.generate();
		exp9 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//09//bidestimation//");
		exp9.generate();
		exp10 = new Experiment(100, 7.0, 1.0, 100000, 100, 12.0, 2.0, 100000, bidBuyersService, 0.2, "..//..//amWaterExperiments//13_06_2012//10//bidestimation//");
		exp10.generate();
	}

}
